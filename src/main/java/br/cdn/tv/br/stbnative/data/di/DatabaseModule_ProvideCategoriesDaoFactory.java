/*
 * Obtains a CategoriesDao from an AppDatabase through
 * DatabaseModule.INSTANCE.provideCategoriesDao. The database is fetched from its provider on every
 * get(), so the DAO belongs to whatever database instance that provider returns. RawProvider
 * arguments to create are converted with ProviderUtils.asProvider, while the Provider2 overload
 * passes its argument straight to the constructor.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import br.cdn.tv.br.stbnative.data.database.AppDatabase;
import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

public final class DatabaseModule_ProvideCategoriesDaoFactory implements Provider2<CategoriesDao> {
  private final Provider2<AppDatabase> databaseProvider;

  public DatabaseModule_ProvideCategoriesDaoFactory(Provider2<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CategoriesDao get() {
    // When this is wired to the database factory in this package, each call reaches
    // DatabaseModule.INSTANCE.provideDatabase first, unless a provider in between reuses its
    // result.
    return provideCategoriesDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideCategoriesDaoFactory create(
      RawProvider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideCategoriesDaoFactory(ProviderUtils.asProvider(databaseProvider));
  }

  public static DatabaseModule_ProvideCategoriesDaoFactory create(
      Provider2<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideCategoriesDaoFactory(databaseProvider);
  }

  /**
   * The module's result passes Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static CategoriesDao provideCategoriesDao(AppDatabase database) {
    CategoriesDao dao = DatabaseModule.INSTANCE.provideCategoriesDao(database);
    Preconditions.checkNotNullFromProvides(dao);
    return dao;
  }
}
