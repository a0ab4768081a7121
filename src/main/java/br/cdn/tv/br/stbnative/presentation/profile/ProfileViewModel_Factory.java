/*
 * Builds ProfileViewModel instances from a SharedPreferences provider and a DatabaseCleaner
 * provider. The constructor and both create overloads take the providers in that order, and get()
 * draws one value from each and passes them to newInstance.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

import dagger.internal.Providers;

import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.database.DatabaseCleaner;

import dagger.internal.Provider;

public final class ProfileViewModel_Factory implements Provider {
    private final Provider databaseCleanerProvider;
    private final Provider prefProvider;

    public ProfileViewModel_Factory(Provider prefProvider, Provider databaseCleanerProvider) {
        // Swapping the two providers would surface only at run time, as a ClassCastException from
        // the casts in get().
        this.prefProvider = prefProvider;
        this.databaseCleanerProvider = databaseCleanerProvider;
    }

    public static ProfileViewModel_Factory create(Provider prefProvider, Provider databaseCleanerProvider) {
        return new ProfileViewModel_Factory(prefProvider, databaseCleanerProvider);
    }

    /**
     * Adapts both javax.inject.Provider providers through Providers.asDaggerProvider. Argument order matters: preferences first, then
     * database cleaner.
     */
    public static ProfileViewModel_Factory create(javax.inject.Provider prefProvider, javax.inject.Provider databaseCleanerProvider) {
        return new ProfileViewModel_Factory(Providers.asDaggerProvider(prefProvider), Providers.asDaggerProvider(databaseCleanerProvider));
    }

    public static ProfileViewModel newInstance(SharedPreferences sharedPreferences, DatabaseCleaner databaseCleaner) {
        return new ProfileViewModel(sharedPreferences, databaseCleaner);
    }

    @Override
    public ProfileViewModel get() {
        // Each call builds a new ProfileViewModel, querying the preferences provider before the
        // cleaner provider.
        return newInstance((SharedPreferences) this.prefProvider.get(), (DatabaseCleaner) this.databaseCleanerProvider.get());
    }
}
