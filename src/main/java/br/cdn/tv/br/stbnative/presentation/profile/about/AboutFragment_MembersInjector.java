/*
 * Sets the pref field of an AboutFragment from a SharedPreferences provider. A caller builds the
 * injector with either create overload, then each injectMembers call reads the provider and writes
 * the result through injectPref.
 */
package br.cdn.tv.br.stbnative.presentation.profile.about;

import providerutil.ProviderUtils;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import provider.Provider2;

import baseprovider.Provider1;

public final class AboutFragment_MembersInjector implements MembersInjector {
  private final Provider2 prefProvider;

  public AboutFragment_MembersInjector(Provider2 prefProvider) {
    this.prefProvider = prefProvider;
  }

  public static MembersInjector create(Provider2 prefProvider) {
    return new AboutFragment_MembersInjector(prefProvider);
  }

  /**
   * A Provider1 is adapted with ProviderUtils.asDaggerProvider, so both overloads end up storing a
   * Provider2.
   */
  public static MembersInjector create(Provider1 prefProvider) {
    return new AboutFragment_MembersInjector(ProviderUtils.asDaggerProvider(prefProvider));
  }

  public void injectMembers(Object instance) {
    injectMembers((AboutFragment) instance);
  }

  public void injectMembers(AboutFragment instance) {
    injectPref(instance, (SharedPreferences) prefProvider.get());
  }

  public static void injectPref(AboutFragment instance, SharedPreferences pref) {
    instance.pref = pref;
  }
}
