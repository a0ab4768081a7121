/*
 * Sets LanguageFragment.pref from a SharedPreferences provider; each injectMembers call asks the
 * provider again, so the fragment gets whatever instance the provider returns at that moment.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language;

import providerutil.ProviderUtils;

import dagger.MembersInjector;

import android.content.SharedPreferences;

import provider.Provider2;

import baseprovider.Provider1;

public final class LanguageFragment_MembersInjector implements MembersInjector {
  private final Provider2 prefProvider;

  public LanguageFragment_MembersInjector(Provider2 prefProvider) {
    this.prefProvider = prefProvider;
  }

  public static MembersInjector create(
      Provider2 prefProvider) {
    return new LanguageFragment_MembersInjector(prefProvider);
  }

  public static MembersInjector create(
      Provider1 prefProvider) {
    // The Provider1 overload converts through ProviderUtils.asDaggerProvider, so the injector only
    // ever stores a Provider2.
    return new LanguageFragment_MembersInjector(ProviderUtils.asDaggerProvider(prefProvider));
  }

  /**
   * Untyped entry point; an instance that is not a LanguageFragment throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((LanguageFragment) instance);
  }

  public void injectMembers(LanguageFragment instance) {
    injectPref(instance, (SharedPreferences) prefProvider.get());
  }

  public static void injectPref(LanguageFragment instance, SharedPreferences pref) {
    instance.pref = pref;
  }
}
