/*
 * Provides the ProvidersApi binding from SharedPreferences, a Context and an OkHttpClient. get()
 * resolves those providers in that order, casts each result and forwards them to
 * provideProvidersApi. That method asks the shared AppModule INSTANCE for the API object and
 * throws NullPointerException on null. Unlike the OkHttpClient factory, preferences come first
 * here, so argument order differs between these factories.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import android.content.Context;
import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.remote.ProvidersApi;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideProvidersApiFactory implements Provider2 {
  private final Provider2 sharedPreferencesProvider;

  private final Provider2 contextProvider;

  private final Provider2 okHttpClientProvider;

  /**
   * All three parameters are plain Provider2, so the compiler cannot catch swapped arguments; a
   * swap surfaces as ClassCastException in get().
   */
  public AppModule_ProvideProvidersApiFactory(Provider2 sharedPreferencesProvider,
      Provider2 contextProvider, Provider2 okHttpClientProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ProvidersApi get() {
    return provideProvidersApi((SharedPreferences) sharedPreferencesProvider.get(), (Context) contextProvider.get(),
        (OkHttpClient) okHttpClientProvider.get());
  }

  public static AppModule_ProvideProvidersApiFactory create(
      RawProvider sharedPreferencesProvider, RawProvider contextProvider,
      RawProvider okHttpClientProvider) {
    return new AppModule_ProvideProvidersApiFactory(ProviderAdapters.wrap(sharedPreferencesProvider),
        ProviderAdapters.wrap(contextProvider), ProviderAdapters.wrap(okHttpClientProvider));
  }

  public static AppModule_ProvideProvidersApiFactory create(
      Provider2 sharedPreferencesProvider, Provider2 contextProvider,
      Provider2 okHttpClientProvider) {
    return new AppModule_ProvideProvidersApiFactory(sharedPreferencesProvider, contextProvider, okHttpClientProvider);
  }

  public static ProvidersApi provideProvidersApi(SharedPreferences sharedPreferences,
      Context context, OkHttpClient okHttpClient) {
    // Each call returns whatever the module builds; this factory reuses nothing.
    ProvidersApi api = AppModule.INSTANCE.provideProvidersApi(sharedPreferences, context, okHttpClient);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
