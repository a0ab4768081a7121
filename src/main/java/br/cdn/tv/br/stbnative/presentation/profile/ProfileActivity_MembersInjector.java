/*
 * Sets the pref field of a ProfileActivity from a SharedPreferences provider. Either create
 * overload builds the injector; injectMembers takes one value from the provider per call and
 * assigns it through the static injectPref.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

import dagger.internal.Providers;

import android.content.SharedPreferences;

import dagger.internal.Provider;

public final class ProfileActivity_MembersInjector implements dagger.MembersInjector {
    private final Provider prefProvider;

    public ProfileActivity_MembersInjector(Provider prefProvider) {
        this.prefProvider = prefProvider;
    }

    public static dagger.MembersInjector create(Provider prefProvider) {
        return new ProfileActivity_MembersInjector(prefProvider);
    }

    /**
     * The javax.inject.Provider overload passes the provider through Providers.asDaggerProvider before storing it.
     */
    public static dagger.MembersInjector create(javax.inject.Provider prefProvider) {
        return new ProfileActivity_MembersInjector(Providers.asDaggerProvider(prefProvider));
    }

    public static void injectPref(ProfileActivity profileActivity, SharedPreferences sharedPreferences) {
        profileActivity.pref = sharedPreferences;
    }

    public void injectMembers(Object o) {
        // An object that is not a ProfileActivity fails here with ClassCastException.
        injectMembers((ProfileActivity) o);
    }

    public void injectMembers(ProfileActivity profileActivity) {
        // prefProvider.get() runs on every call; whether the same instance comes back depends on
        // the provider.
        injectPref(profileActivity, (SharedPreferences) this.prefProvider.get());
    }
}
