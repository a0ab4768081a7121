/*
 * Sets the pref field of a ProfileFragment from a SharedPreferences provider. Either create
 * overload builds the injector; injectMembers takes one value from the provider per call and
 * assigns it through the static injectPref.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

import dagger.internal.Providers;

import android.content.SharedPreferences;

import dagger.internal.Provider;

public final class ProfileFragment_MembersInjector implements dagger.MembersInjector {
    private final Provider prefProvider;

    public ProfileFragment_MembersInjector(Provider prefProvider) {
        this.prefProvider = prefProvider;
    }

    public static dagger.MembersInjector create(Provider prefProvider) {
        return new ProfileFragment_MembersInjector(prefProvider);
    }

    /**
     * The javax.inject.Provider overload passes the provider through Providers.asDaggerProvider before storing it.
     */
    public static dagger.MembersInjector create(javax.inject.Provider prefProvider) {
        return new ProfileFragment_MembersInjector(Providers.asDaggerProvider(prefProvider));
    }

    public static void injectPref(ProfileFragment profileFragment, SharedPreferences sharedPreferences) {
        profileFragment.pref = sharedPreferences;
    }

    public void injectMembers(Object o) {
        // An object that is not a ProfileFragment fails here with ClassCastException.
        injectMembers((ProfileFragment) o);
    }

    public void injectMembers(ProfileFragment profileFragment) {
        // prefProvider.get() runs on every call; whether the same instance comes back depends on
        // the provider.
        injectPref(profileFragment, (SharedPreferences) this.prefProvider.get());
    }
}
