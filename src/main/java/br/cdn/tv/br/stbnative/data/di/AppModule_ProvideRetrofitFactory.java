/*
 * Builds a Retrofit for injection by handing a BaseUrlManager and an OkHttpClient to
 * AppModule.INSTANCE.provideRetrofit. The two create overloads accept either Provider2 or
 * RawProvider inputs and convert the RawProvider ones with ProviderUtils.asProvider, so callers
 * get the same factory type either way. The static provideRetrofit can be called directly when
 * both dependencies are already at hand.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitFactory implements Provider2<Retrofit> {
  private final Provider2<BaseUrlManager> baseUrlManagerProvider;

  private final Provider2<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitFactory(Provider2<BaseUrlManager> baseUrlManagerProvider,
      Provider2<OkHttpClient> okHttpClientProvider) {
    this.baseUrlManagerProvider = baseUrlManagerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the BaseUrlManager is obtained before the
    // OkHttpClient. Each get() asks both providers again instead of keeping earlier values.
    return provideRetrofit(baseUrlManagerProvider.get(), okHttpClientProvider.get());
  }

  public static AppModule_ProvideRetrofitFactory create(
      RawProvider<BaseUrlManager> baseUrlManagerProvider,
      RawProvider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofitFactory(ProviderUtils.asProvider(baseUrlManagerProvider),
        ProviderUtils.asProvider(okHttpClientProvider));
  }

  public static AppModule_ProvideRetrofitFactory create(
      Provider2<BaseUrlManager> baseUrlManagerProvider,
      Provider2<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideRetrofitFactory(baseUrlManagerProvider, okHttpClientProvider);
  }

  public static Retrofit provideRetrofit(BaseUrlManager baseUrlManager, OkHttpClient okHttpClient) {
    Retrofit retrofit = AppModule.INSTANCE.provideRetrofit(baseUrlManager, okHttpClient);
    // Throws a NullPointerException if the module returns null, so a null Retrofit never reaches
    // the graph.
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
