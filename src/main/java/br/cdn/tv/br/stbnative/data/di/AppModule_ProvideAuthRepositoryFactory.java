/*
 * Provides the AuthRepository binding. get() fetches a Retrofit from the held provider and passes
 * it to provideAuthRepository, which delegates to the shared AppModule INSTANCE and rejects a null
 * result. Nothing is cached here, so each get() repeats both the lookup and the module call.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import br.cdn.tv.br.stbnative.data.repository.AuthRepository;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

import retrofit2.Retrofit;

public final class AppModule_ProvideAuthRepositoryFactory implements Provider2 {
  private final Provider2 retrofitProvider;

  public AppModule_ProvideAuthRepositoryFactory(Provider2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthRepository get() {
    return provideAuthRepository((Retrofit) retrofitProvider.get());
  }

  public static AppModule_ProvideAuthRepositoryFactory create(
      RawProvider retrofitProvider) {
    return new AppModule_ProvideAuthRepositoryFactory(ProviderAdapters.wrap(retrofitProvider));
  }

  public static AppModule_ProvideAuthRepositoryFactory create(
      Provider2 retrofitProvider) {
    return new AppModule_ProvideAuthRepositoryFactory(retrofitProvider);
  }

  public static AuthRepository provideAuthRepository(Retrofit retrofit) {
    AuthRepository repository = AppModule.INSTANCE.provideAuthRepository(retrofit);
    // Throws NullPointerException if the module method returned null, so callers never receive
    // null.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
