/*
 * Supplies ApiProvider instances to Dagger by combining a BaseUrlManager and an OkHttpClient taken
 * from two providers. Either create overload stores the providers, and get() fetches both values
 * and hands them to newInstance, which calls the ApiProvider constructor.
 */
package br.cdn.tv.br.stbnative.data.di.provider;

import dagger.internal.Providers;

import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager;

import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class ApiProvider_Factory implements Provider {
  private final Provider baseUrlManagerProvider;

  private final Provider okHttpClientProvider;

  public ApiProvider_Factory(Provider baseUrlManagerProvider,
      Provider okHttpClientProvider) {
    this.baseUrlManagerProvider = baseUrlManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiProvider get() {
    // This class keeps no instance, so each get() builds a new ApiProvider. A provider that
    // returns the wrong type makes the cast throw ClassCastException.
    return newInstance((BaseUrlManager) baseUrlManagerProvider.get(),
        (OkHttpClient) okHttpClientProvider.get());
  }

  public static ApiProvider_Factory create(javax.inject.Provider baseUrlManagerProvider,
      javax.inject.Provider okHttpClientProvider) {
    // The javax.inject variant wraps each provider with Providers.asDaggerProvider and keeps the
    // base-URL-manager-then-client order.
    return new ApiProvider_Factory(Providers.asDaggerProvider(baseUrlManagerProvider), Providers.asDaggerProvider(okHttpClientProvider));
  }

  public static ApiProvider_Factory create(Provider baseUrlManagerProvider,
      Provider okHttpClientProvider) {
    return new ApiProvider_Factory(baseUrlManagerProvider, okHttpClientProvider);
  }

  public static ApiProvider newInstance(BaseUrlManager baseUrlManager, OkHttpClient client) {
    return new ApiProvider(baseUrlManager, client);
  }
}
