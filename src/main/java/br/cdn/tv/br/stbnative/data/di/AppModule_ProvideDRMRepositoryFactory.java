/*
 * Provides the DRMRepository binding from a single Retrofit dependency. get() resolves the
 * Retrofit provider, casts it and passes it to provideDRMRepository, which obtains the repository
 * from the shared AppModule INSTANCE and throws on null. Nothing is cached in this class.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import br.cdn.tv.br.stbnative.data.repository.DRMRepository;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

import retrofit2.Retrofit;

public final class AppModule_ProvideDRMRepositoryFactory implements Provider2 {
  private final Provider2 retrofitProvider;

  public AppModule_ProvideDRMRepositoryFactory(Provider2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DRMRepository get() {
    return provideDRMRepository((Retrofit) retrofitProvider.get());
  }

  /**
   * Accepts a raw provider and wraps it so that it fits the Provider2 field.
   */
  public static AppModule_ProvideDRMRepositoryFactory create(RawProvider retrofitProvider) {
    return new AppModule_ProvideDRMRepositoryFactory(ProviderAdapters.wrap(retrofitProvider));
  }

  public static AppModule_ProvideDRMRepositoryFactory create(Provider2 retrofitProvider) {
    return new AppModule_ProvideDRMRepositoryFactory(retrofitProvider);
  }

  public static DRMRepository provideDRMRepository(Retrofit retrofit) {
    DRMRepository repository = AppModule.INSTANCE.provideDRMRepository(retrofit);
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
