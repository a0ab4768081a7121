/*
 * Provides the ProviderRepository binding from three dependencies: the ProvidersApi, a Context and
 * SharedPreferences. get() resolves the providers in that order, casts each result and forwards
 * them to provideProviderRepository. That method obtains the repository from the shared AppModule
 * INSTANCE and rejects null with NullPointerException. The ProvidersApi provider is resolved
 * before the other two, so any work it does happens first.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import android.content.Context;
import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.remote.ProvidersApi;
import br.cdn.tv.br.stbnative.data.repository.ProviderRepository;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

public final class AppModule_ProvideProviderRepositoryFactory implements Provider2 {
  private final Provider2 providersApiProvider;

  private final Provider2 contextProvider;

  private final Provider2 sharedPreferencesProvider;

  /**
   * Order is api, context, preferences. The context and preferences providers share the Provider2
   * type, so swapping them compiles but fails the casts in get().
   */
  public AppModule_ProvideProviderRepositoryFactory(
      Provider2 providersApiProvider, Provider2 contextProvider,
      Provider2 sharedPreferencesProvider) {
    this.providersApiProvider = providersApiProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProviderRepository get() {
    return provideProviderRepository((ProvidersApi) providersApiProvider.get(), (Context) contextProvider.get(),
        (SharedPreferences) sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideProviderRepositoryFactory create(
      RawProvider providersApiProvider, RawProvider contextProvider,
      RawProvider sharedPreferencesProvider) {
    return new AppModule_ProvideProviderRepositoryFactory(ProviderAdapters.wrap(providersApiProvider),
        ProviderAdapters.wrap(contextProvider), ProviderAdapters.wrap(sharedPreferencesProvider));
  }

  public static AppModule_ProvideProviderRepositoryFactory create(
      Provider2 providersApiProvider, Provider2 contextProvider,
      Provider2 sharedPreferencesProvider) {
    return new AppModule_ProvideProviderRepositoryFactory(providersApiProvider, contextProvider, sharedPreferencesProvider);
  }

  public static ProviderRepository provideProviderRepository(ProvidersApi providersApi,
      Context context, SharedPreferences sharedPreferences) {
    ProviderRepository repository = AppModule.INSTANCE.provideProviderRepository(providersApi, context, sharedPreferences);
    // A null result stops here as a NullPointerException rather than reaching injection sites.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
