/*
 * Turns a Context into SharedPreferences through AppModule.INSTANCE.provideSharedPreferences,
 * pulling the Context from its provider on each get(). The RawProvider overload of create converts
 * its argument with ProviderUtils.asProvider and otherwise matches the Provider2 overload. Because
 * this class is itself a Provider2<SharedPreferences>, it can be passed as the input of the editor
 * factory in this package.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

public final class AppModule_ProvideSharedPreferencesFactory implements Provider2<SharedPreferences> {
  private final Provider2<Context> contextProvider;

  public AppModule_ProvideSharedPreferencesFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // No value is kept between calls, so the Context provider is consulted each time.
    return provideSharedPreferences(contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesFactory create(
      RawProvider<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(ProviderUtils.asProvider(contextProvider));
  }

  public static AppModule_ProvideSharedPreferencesFactory create(
      Provider2<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(contextProvider);
  }

  /**
   * The module's result is checked with Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static SharedPreferences provideSharedPreferences(Context context) {
    SharedPreferences preferences = AppModule.INSTANCE.provideSharedPreferences(context);
    Preconditions.checkNotNullFromProvides(preferences);
    return preferences;
  }
}
