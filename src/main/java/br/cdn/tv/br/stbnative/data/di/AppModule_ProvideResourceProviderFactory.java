/*
 * Provides the ResourceProvider binding from a Context. get() resolves the Context provider, casts
 * it and passes it to provideResourceProvider, which obtains the object from the shared AppModule
 * INSTANCE and rejects null. Each get() repeats this, because no instance is held.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import android.content.Context;

import br.cdn.tv.br.stbnative.utils.ResourceProvider;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

public final class AppModule_ProvideResourceProviderFactory implements Provider2 {
  private final Provider2 contextProvider;

  public AppModule_ProvideResourceProviderFactory(Provider2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceProvider get() {
    return provideResourceProvider((Context) contextProvider.get());
  }

  /**
   * Wraps a raw provider so it fits the Provider2 field; the other overload stores its argument as
   * it is.
   */
  public static AppModule_ProvideResourceProviderFactory create(
      RawProvider contextProvider) {
    return new AppModule_ProvideResourceProviderFactory(ProviderAdapters.wrap(contextProvider));
  }

  public static AppModule_ProvideResourceProviderFactory create(
      Provider2 contextProvider) {
    return new AppModule_ProvideResourceProviderFactory(contextProvider);
  }

  public static ResourceProvider provideResourceProvider(Context context) {
    ResourceProvider provider = AppModule.INSTANCE.provideResourceProvider(context);
    Preconditions.checkNotNullFromProvides(provider);
    return provider;
  }
}
