package br.cdn.tv.br.stbnative.presentation.profile;

import H2.H_2;

import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.database.DatabaseCleaner;

import e2.c_2;

public final class ProfileViewModel_Factory implements c_2 {
    private final c_2 databaseCleanerProvider;
    private final c_2 prefProvider;

    public ProfileViewModel_Factory(c_2 prefProvider, c_2 databaseCleanerProvider) {
        this.prefProvider = prefProvider;
        this.databaseCleanerProvider = databaseCleanerProvider;
    }

    public static ProfileViewModel_Factory create(c_2 prefProvider, c_2 databaseCleanerProvider) {
        return new ProfileViewModel_Factory(prefProvider, databaseCleanerProvider);
    }

    /**
     * Adapts both g2.a_2 providers through H_2.c. Argument order matters: preferences first, then
     * database cleaner.
     */
    public static ProfileViewModel_Factory create(g2.a_2 prefProvider, g2.a_2 databaseCleanerProvider) {
        return new ProfileViewModel_Factory(H_2.c(prefProvider), H_2.c(databaseCleanerProvider));
    }

    public static ProfileViewModel newInstance(SharedPreferences sharedPreferences, DatabaseCleaner databaseCleaner) {
        return new ProfileViewModel(sharedPreferences, databaseCleaner);
    }

    /**
     * Every call builds a new ProfileViewModel, reading both providers again in constructor order.
     */
    @Override
    public ProfileViewModel get() {
        return newInstance((SharedPreferences) this.prefProvider.get(), (DatabaseCleaner) this.databaseCleanerProvider.get());
    }
}
