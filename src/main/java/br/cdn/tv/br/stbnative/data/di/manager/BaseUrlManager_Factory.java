/*
 * Builds BaseUrlManager objects for Dagger from a Context and a SharedPreferences held by two
 * providers. A caller gets a factory from either create overload, and each get() then reads both
 * providers and passes the values to newInstance, which calls the constructor.
 */
package br.cdn.tv.br.stbnative.data.di.manager;

import dagger.internal.Providers;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Provider;

public final class BaseUrlManager_Factory implements Provider {
  private final Provider contextProvider;

  private final Provider sharedPreferencesProvider;

  public BaseUrlManager_Factory(Provider contextProvider,
      Provider sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BaseUrlManager get() {
    // Both providers are queried again on every call, context first and preferences second. A
    // provider that yields another type makes its cast throw ClassCastException.
    return newInstance((Context) contextProvider.get(),
        (SharedPreferences) sharedPreferencesProvider.get());
  }

  public static BaseUrlManager_Factory create(javax.inject.Provider contextProvider,
      javax.inject.Provider sharedPreferencesProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider, so the fields only
    // ever hold dagger.internal.Provider values.
    return new BaseUrlManager_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(sharedPreferencesProvider));
  }

  public static BaseUrlManager_Factory create(Provider contextProvider,
      Provider sharedPreferencesProvider) {
    return new BaseUrlManager_Factory(contextProvider, sharedPreferencesProvider);
  }

  public static BaseUrlManager newInstance(Context context, SharedPreferences prefs) {
    return new BaseUrlManager(context, prefs);
  }
}
