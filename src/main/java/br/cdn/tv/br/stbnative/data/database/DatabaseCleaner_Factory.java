/*
 * Supplies DatabaseCleaner instances. get() pulls an AppDatabase from the held provider and passes
 * it to newInstance, which builds a new cleaner on every call. The create overloads accept either
 * provider type and wrap raw ones first.
 */
package br.cdn.tv.br.stbnative.data.database;

import adapters.ProviderAdapters;

import inject.Provider2;

import rawinject.RawProvider;

public final class DatabaseCleaner_Factory implements Provider2 {
  private final Provider2 databaseProvider;

  public DatabaseCleaner_Factory(Provider2 databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DatabaseCleaner get() {
    // The cast fails with ClassCastException if the provider yields something other than an
    // AppDatabase.
    return newInstance((AppDatabase) databaseProvider.get());
  }

  public static DatabaseCleaner_Factory create(RawProvider databaseProvider) {
    return new DatabaseCleaner_Factory(ProviderAdapters.wrap(databaseProvider));
  }

  public static DatabaseCleaner_Factory create(Provider2 databaseProvider) {
    return new DatabaseCleaner_Factory(databaseProvider);
  }

  public static DatabaseCleaner newInstance(AppDatabase database) {
    return new DatabaseCleaner(database);
  }
}
