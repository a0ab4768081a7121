/*
 * Produces ProviderRepository objects for Dagger from three providers: a ProvidersApi, a Context
 * and a SharedPreferences. A create overload stores the providers. Each get() then reads all
 * three, in that order, and passes them to newInstance, which calls the three-argument
 * constructor.
 */
package br.cdn.tv.br.stbnative.data.repository;

import dagger.internal.Providers;

import android.content.Context;
import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.remote.ProvidersApi;

import dagger.internal.Provider;

public final class ProviderRepository_Factory implements Provider {
  private final Provider apiProvider;

  private final Provider contextProvider;

  private final Provider sharedPreferencesProvider;

  public ProviderRepository_Factory(Provider apiProvider,
      Provider contextProvider,
      Provider sharedPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProviderRepository get() {
    // Every call builds a fresh repository, because this class keeps no instance. A provider that
    // yields the wrong type makes the matching cast throw ClassCastException before the
    // constructor runs.
    return newInstance((ProvidersApi) apiProvider.get(), (Context) contextProvider.get(),
        (SharedPreferences) sharedPreferencesProvider.get());
  }

  /**
   * This overload passes every argument through Providers.asDaggerProvider, and its argument order must match the Provider
   * overload.
   */
  public static ProviderRepository_Factory create(javax.inject.Provider apiProvider,
      javax.inject.Provider contextProvider,
      javax.inject.Provider sharedPreferencesProvider) {
    return new ProviderRepository_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(contextProvider),
        Providers.asDaggerProvider(sharedPreferencesProvider));
  }

  public static ProviderRepository_Factory create(Provider apiProvider,
      Provider contextProvider,
      Provider sharedPreferencesProvider) {
    // This variant stores its arguments exactly as given, in the same api, context, preferences
    // order that the fields and get() use.
    return new ProviderRepository_Factory(apiProvider, contextProvider, sharedPreferencesProvider);
  }

  public static ProviderRepository newInstance(ProvidersApi api, Context context,
      SharedPreferences prefs) {
    // Argument order must match the ProviderRepository constructor.
    return new ProviderRepository(api, context, prefs);
  }
}
