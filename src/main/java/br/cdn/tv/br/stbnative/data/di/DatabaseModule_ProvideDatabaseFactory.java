/*
 * Builds the AppDatabase from a Context through DatabaseModule.INSTANCE.provideDatabase. Its
 * output can serve as the input of the DAO factories in this package, which take
 * Provider2<AppDatabase>. The Context arrives through a provider, so it is read only when get()
 * runs, not at construction.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import android.content.Context;

import br.cdn.tv.br.stbnative.data.database.AppDatabase;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

public final class DatabaseModule_ProvideDatabaseFactory implements Provider2<AppDatabase> {
  private final Provider2<Context> contextProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // Nothing here caches the database, so repeated get() calls reach the module each time.
    // Sharing one instance must come from how this factory is wrapped or from the module itself.
    return provideDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(RawProvider<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(ProviderUtils.asProvider(contextProvider));
  }

  public static DatabaseModule_ProvideDatabaseFactory create(Provider2<Context> contextProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideDatabase(Context context) {
    AppDatabase database = DatabaseModule.INSTANCE.provideDatabase(context);
    // Throws a NullPointerException if the module yields null.
    Preconditions.checkNotNullFromProvides(database);
    return database;
  }
}
