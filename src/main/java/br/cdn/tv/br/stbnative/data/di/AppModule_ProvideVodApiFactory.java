/*
 * Produces a VodApi by passing a Retrofit instance to AppModule.INSTANCE.provideVodApi and
 * rejecting a null result. Its Provider2<Retrofit> input can be either Retrofit factory in this
 * package, and its output type matches the input of the VodRepository factory.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import br.cdn.tv.br.stbnative.data.remote.VodApi;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

import retrofit2.Retrofit;

public final class AppModule_ProvideVodApiFactory implements Provider2<VodApi> {
  private final Provider2<Retrofit> retrofitProvider;

  public AppModule_ProvideVodApiFactory(Provider2<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VodApi get() {
    // The Retrofit provider is called on every get(), so any Retrofit construction upstream runs
    // again unless that provider reuses its value.
    return provideVodApi(retrofitProvider.get());
  }

  public static AppModule_ProvideVodApiFactory create(RawProvider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideVodApiFactory(ProviderUtils.asProvider(retrofitProvider));
  }

  public static AppModule_ProvideVodApiFactory create(Provider2<Retrofit> retrofitProvider) {
    return new AppModule_ProvideVodApiFactory(retrofitProvider);
  }

  public static VodApi provideVodApi(Retrofit retrofit) {
    VodApi api = AppModule.INSTANCE.provideVodApi(retrofit);
    // A NullPointerException here means the module's provideVodApi returned null.
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
