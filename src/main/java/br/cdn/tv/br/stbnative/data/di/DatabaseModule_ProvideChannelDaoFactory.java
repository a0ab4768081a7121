/*
 * Obtains a ChannelDao by passing an AppDatabase from its provider to
 * DatabaseModule.INSTANCE.provideChannelDao, in the same shape as the categories DAO factory. The
 * two create overloads differ only in whether the argument first goes through
 * ProviderUtils.asProvider.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import br.cdn.tv.br.stbnative.data.database.AppDatabase;
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

public final class DatabaseModule_ProvideChannelDaoFactory implements Provider2<ChannelDao> {
  private final Provider2<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideChannelDaoFactory(Provider2<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChannelDao get() {
    // The database is fetched anew on each call, and this class stores nothing beyond the
    // provider.
    return provideChannelDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideChannelDaoFactory create(
      RawProvider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideChannelDaoFactory(ProviderUtils.asProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideChannelDaoFactory create(
      Provider2<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideChannelDaoFactory(databaseProvider);
  }

  public static ChannelDao provideChannelDao(AppDatabase database) {
    ChannelDao dao = DatabaseModule.INSTANCE.provideChannelDao(database);
    // A null DAO from the module raises a NullPointerException here.
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
