package br.cdn.tv.br.stbnative.data.di.provider;

import H2.H_2;

import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager;

import e2.c_2;

import g2.a_2;

import okhttp3.OkHttpClient;

/**
 * Every get() constructs a fresh ApiProvider. The providers are read only at that point, so
 * creating the factory resolves nothing.
 */
public final class ApiProvider_Factory implements c_2 {
  private final c_2 baseUrlManagerProvider;

  private final c_2 okHttpClientProvider;

  /**
   * Order matters: base URL manager first, client second. A swapped pair compiles and then fails
   * at the casts in get().
   */
  public ApiProvider_Factory(c_2 baseUrlManagerProvider,
      c_2 okHttpClientProvider) {
    this.baseUrlManagerProvider = baseUrlManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ApiProvider get() {
    return newInstance((BaseUrlManager) baseUrlManagerProvider.get(),
        (OkHttpClient) okHttpClientProvider.get());
  }

  public static ApiProvider_Factory create(a_2 baseUrlManagerProvider,
      a_2 okHttpClientProvider) {
    return new ApiProvider_Factory(H_2.c(baseUrlManagerProvider), H_2.c(okHttpClientProvider));
  }

  public static ApiProvider_Factory create(c_2 baseUrlManagerProvider,
      c_2 okHttpClientProvider) {
    return new ApiProvider_Factory(baseUrlManagerProvider, okHttpClientProvider);
  }

  public static ApiProvider newInstance(BaseUrlManager baseUrlManager, OkHttpClient client) {
    return new ApiProvider(baseUrlManager, client);
  }
}
