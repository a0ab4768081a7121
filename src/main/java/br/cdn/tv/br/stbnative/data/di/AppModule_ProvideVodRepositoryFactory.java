/*
 * Wraps a VodApi into a VodRepository through AppModule.INSTANCE.provideVodRepository. By its
 * input type, it can form the last link of a chain that runs from OkHttpClient and BaseUrlManager
 * through Retrofit and VodApi to the repository.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import br.cdn.tv.br.stbnative.data.remote.VodApi;
import br.cdn.tv.br.stbnative.data.repository.VodRepository;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

public final class AppModule_ProvideVodRepositoryFactory implements Provider2<VodRepository> {
  private final Provider2<VodApi> vodApiProvider;

  public AppModule_ProvideVodRepositoryFactory(Provider2<VodApi> vodApiProvider) {
    this.vodApiProvider = vodApiProvider;
  }

  @Override
  public VodRepository get() {
    // Resolving the VodApi here can in turn resolve Retrofit and its inputs, so a single get() may
    // trigger several module calls.
    return provideVodRepository(vodApiProvider.get());
  }

  public static AppModule_ProvideVodRepositoryFactory create(RawProvider<VodApi> vodApiProvider) {
    return new AppModule_ProvideVodRepositoryFactory(ProviderUtils.asProvider(vodApiProvider));
  }

  public static AppModule_ProvideVodRepositoryFactory create(Provider2<VodApi> vodApiProvider) {
    return new AppModule_ProvideVodRepositoryFactory(vodApiProvider);
  }

  public static VodRepository provideVodRepository(VodApi vodApi) {
    VodRepository repository = AppModule.INSTANCE.provideVodRepository(vodApi);
    // A null result from the module is rejected with a NullPointerException rather than passed on.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
