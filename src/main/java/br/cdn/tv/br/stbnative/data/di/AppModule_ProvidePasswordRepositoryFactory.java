/*
 * Provides the PasswordRepository binding from a Retrofit dependency. get() resolves the Retrofit
 * provider, casts it and hands it to providePasswordRepository, which obtains the repository from
 * the shared AppModule INSTANCE. No result is stored, so each get() repeats the module call.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import br.cdn.tv.br.stbnative.data.repository.PasswordRepository;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

import retrofit2.Retrofit;

public final class AppModule_ProvidePasswordRepositoryFactory implements Provider2 {
  private final Provider2 retrofitProvider;

  public AppModule_ProvidePasswordRepositoryFactory(Provider2 retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PasswordRepository get() {
    // A provider that yields something other than Retrofit fails here with ClassCastException.
    return providePasswordRepository((Retrofit) retrofitProvider.get());
  }

  public static AppModule_ProvidePasswordRepositoryFactory create(
      RawProvider retrofitProvider) {
    return new AppModule_ProvidePasswordRepositoryFactory(ProviderAdapters.wrap(retrofitProvider));
  }

  public static AppModule_ProvidePasswordRepositoryFactory create(
      Provider2 retrofitProvider) {
    return new AppModule_ProvidePasswordRepositoryFactory(retrofitProvider);
  }

  public static PasswordRepository providePasswordRepository(Retrofit retrofit) {
    PasswordRepository repository = AppModule.INSTANCE.providePasswordRepository(retrofit);
    // A null result from the module raises NullPointerException.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
