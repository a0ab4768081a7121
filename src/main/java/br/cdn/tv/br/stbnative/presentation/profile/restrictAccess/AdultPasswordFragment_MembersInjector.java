/*
 * Injects the pref field of AdultPasswordFragment: a factory method stores a SharedPreferences
 * provider, and injectMembers reads it and writes the result through the static injectPref.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

import providerutil.ProviderUtils;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import provider.Provider2;

import baseprovider.Provider1;

public final class AdultPasswordFragment_MembersInjector implements MembersInjector {
  private final Provider2 prefProvider;

  public AdultPasswordFragment_MembersInjector(Provider2 prefProvider) {
    this.prefProvider = prefProvider;
  }

  public static MembersInjector create(
      Provider2 prefProvider) {
    return new AdultPasswordFragment_MembersInjector(prefProvider);
  }

  public static MembersInjector create(
      Provider1 prefProvider) {
    // Converts a Provider1 to the stored Provider2 type via ProviderUtils.asDaggerProvider.
    return new AdultPasswordFragment_MembersInjector(ProviderUtils.asDaggerProvider(prefProvider));
  }

  public void injectMembers(Object instance) {
    injectMembers((AdultPasswordFragment) instance);
  }

  public void injectMembers(AdultPasswordFragment instance) {
    injectPref(instance, (SharedPreferences) prefProvider.get());
  }

  /**
   * Static, so the field can be set directly with any SharedPreferences, without going through the
   * provider.
   */
  public static void injectPref(AdultPasswordFragment instance, SharedPreferences pref) {
    instance.pref = pref;
  }
}
