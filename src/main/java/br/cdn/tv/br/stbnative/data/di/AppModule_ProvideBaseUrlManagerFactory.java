/*
 * Provides the BaseUrlManager binding from two dependencies. get() resolves the Context provider
 * first, then the SharedPreferences provider, casts both and forwards them to
 * provideBaseUrlManager. That method asks the shared AppModule INSTANCE for the manager and
 * rejects null. Every get() resolves both providers again, because this class keeps no result.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import android.content.Context;
import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

public final class AppModule_ProvideBaseUrlManagerFactory implements Provider2 {
  private final Provider2 contextProvider;

  private final Provider2 sharedPreferencesProvider;

  public AppModule_ProvideBaseUrlManagerFactory(Provider2 contextProvider,
      Provider2 sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BaseUrlManager get() {
    return provideBaseUrlManager((Context) contextProvider.get(),
        (SharedPreferences) sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideBaseUrlManagerFactory create(RawProvider contextProvider,
      RawProvider sharedPreferencesProvider) {
    return new AppModule_ProvideBaseUrlManagerFactory(ProviderAdapters.wrap(contextProvider),
        ProviderAdapters.wrap(sharedPreferencesProvider));
  }

  public static AppModule_ProvideBaseUrlManagerFactory create(Provider2 contextProvider,
      Provider2 sharedPreferencesProvider) {
    return new AppModule_ProvideBaseUrlManagerFactory(contextProvider, sharedPreferencesProvider);
  }

  public static BaseUrlManager provideBaseUrlManager(Context context,
      SharedPreferences sharedPreferences) {
    BaseUrlManager manager = AppModule.INSTANCE.provideBaseUrlManager(context, sharedPreferences);
    // A null manager from the module ends here as a NullPointerException.
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
