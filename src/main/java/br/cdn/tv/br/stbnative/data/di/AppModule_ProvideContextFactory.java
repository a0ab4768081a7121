/*
 * Exposes the Application as a Context binding. get() takes the Application from its provider and
 * passes it through provideContext, which asks the shared AppModule INSTANCE for the Context and
 * rejects null. Each get() repeats both steps.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import android.app.Application;
import android.content.Context;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

public final class AppModule_ProvideContextFactory implements Provider2 {
  private final Provider2 applicationProvider;

  public AppModule_ProvideContextFactory(Provider2 applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The cast requires the provider to hold an Application, not merely any Context.
    return provideContext((Application) applicationProvider.get());
  }

  public static AppModule_ProvideContextFactory create(RawProvider applicationProvider) {
    return new AppModule_ProvideContextFactory(ProviderAdapters.wrap(applicationProvider));
  }

  public static AppModule_ProvideContextFactory create(Provider2 applicationProvider) {
    return new AppModule_ProvideContextFactory(applicationProvider);
  }

  public static Context provideContext(Application application) {
    Context context = AppModule.INSTANCE.provideContext(application);
    Preconditions.checkNotNullFromProvides(context);
    return context;
  }
}
