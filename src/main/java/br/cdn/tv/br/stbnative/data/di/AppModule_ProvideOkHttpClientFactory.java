/*
 * Provides the OkHttpClient binding from three dependencies: a logging interceptor, a Context and
 * SharedPreferences. get() resolves the providers in that order, casts each result and forwards
 * them to provideOkHttpClient. That method asks the shared AppModule INSTANCE for the client and
 * throws NullPointerException on null. The factory stores only the providers, so every get()
 * resolves all three again and yields whatever the module returns.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import android.content.Context;
import android.content.SharedPreferences;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Provider2 {
  private final Provider2 loggingInterceptorProvider;

  private final Provider2 contextProvider;

  private final Provider2 sharedPreferencesProvider;

  /**
   * Parameter order is interceptor, context, preferences. Swapping two Provider2 arguments still
   * compiles, but the casts in get() then fail at run time.
   */
  public AppModule_ProvideOkHttpClientFactory(
      Provider2 loggingInterceptorProvider,
      Provider2 contextProvider, Provider2 sharedPreferencesProvider) {
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient((HttpLoggingInterceptor) loggingInterceptorProvider.get(),
        (Context) contextProvider.get(), (SharedPreferences) sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      RawProvider loggingInterceptorProvider,
      RawProvider contextProvider, RawProvider sharedPreferencesProvider) {
    // Each raw provider is wrapped on its own, in the same order as the constructor expects.
    return new AppModule_ProvideOkHttpClientFactory(ProviderAdapters.wrap(loggingInterceptorProvider),
        ProviderAdapters.wrap(contextProvider), ProviderAdapters.wrap(sharedPreferencesProvider));
  }

  public static AppModule_ProvideOkHttpClientFactory create(
      Provider2 loggingInterceptorProvider,
      Provider2 contextProvider, Provider2 sharedPreferencesProvider) {
    return new AppModule_ProvideOkHttpClientFactory(loggingInterceptorProvider, contextProvider, sharedPreferencesProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor,
      Context context, SharedPreferences sharedPreferences) {
    OkHttpClient client = AppModule.INSTANCE.provideOkHttpClient(loggingInterceptor, context, sharedPreferences);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
