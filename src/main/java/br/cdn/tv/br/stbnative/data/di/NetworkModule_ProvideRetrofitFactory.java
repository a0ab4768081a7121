/*
 * Builds a Retrofit from a BaseUrlManager and an OkHttpClient through
 * NetworkModule.INSTANCE.provideRetrofit. Its client input matches the OkHttpClient factory in
 * this package, which can be passed to it directly. It has the same inputs and output as the
 * AppModule Retrofit factory but calls the network module instead, so which Retrofit a consumer
 * receives depends on which of the two factories it is wired to. Both create overloads end in the
 * same constructor, with RawProvider arguments converted by ProviderUtils.asProvider.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Provider2<Retrofit> {
  private final Provider2<BaseUrlManager> baseUrlManagerProvider;

  private final Provider2<OkHttpClient> clientProvider;

  public NetworkModule_ProvideRetrofitFactory(
      Provider2<BaseUrlManager> baseUrlManagerProvider,
      Provider2<OkHttpClient> clientProvider) {
    this.baseUrlManagerProvider = baseUrlManagerProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the BaseUrlManager is resolved before the client.
    // Both are requested on every call, so the next Retrofit built here reflects whatever the base
    // URL provider returns at that moment.
    return provideRetrofit(baseUrlManagerProvider.get(), clientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      RawProvider<BaseUrlManager> baseUrlManagerProvider, RawProvider<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(ProviderUtils.asProvider(baseUrlManagerProvider),
        ProviderUtils.asProvider(clientProvider));
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider2<BaseUrlManager> baseUrlManagerProvider, Provider2<OkHttpClient> clientProvider) {
    return new NetworkModule_ProvideRetrofitFactory(baseUrlManagerProvider, clientProvider);
  }

  /**
   * The module's result is checked with Preconditions.checkNotNullFromProvides; the argument order follows the
   * module method.
   */
  public static Retrofit provideRetrofit(BaseUrlManager baseUrlManager, OkHttpClient client) {
    Retrofit retrofit = NetworkModule.INSTANCE.provideRetrofit(baseUrlManager, client);
    Preconditions.checkNotNullFromProvides(retrofit);
    return retrofit;
  }
}
