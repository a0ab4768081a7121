package br.cdn.tv.br.stbnative.presentation.profile;

import H2.H_2;

import android.content.SharedPreferences;

import e2.c_2;

public final class ProfileActivity_MembersInjector implements V1.a_2 {
    private final c_2 prefProvider;

    public ProfileActivity_MembersInjector(c_2 prefProvider) {
        this.prefProvider = prefProvider;
    }

    public static V1.a_2 create(c_2 prefProvider) {
        return new ProfileActivity_MembersInjector(prefProvider);
    }

    /**
     * The g2.a_2 overload passes the provider through H_2.c before storing it.
     */
    public static V1.a_2 create(g2.a_2 prefProvider) {
        return new ProfileActivity_MembersInjector(H_2.c(prefProvider));
    }

    public static void injectPref(ProfileActivity profileActivity, SharedPreferences sharedPreferences) {
        profileActivity.pref = sharedPreferences;
    }

    /**
     * The untyped entry point casts, so anything but a ProfileActivity throws ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((ProfileActivity) o);
    }

    public void injectMembers(ProfileActivity profileActivity) {
        injectPref(profileActivity, (SharedPreferences) this.prefProvider.get());
    }
}
