/*
 * Supplies a SharedPreferences.Editor by fetching SharedPreferences from its provider and passing
 * them to AppModule.INSTANCE.provideSharedPreferencesEditor. Either create overload yields the
 * same factory, and RawProvider input is first passed through ProviderUtils.asProvider.
 */
package br.cdn.tv.br.stbnative.data.di;

import providerutils.ProviderUtils;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import providers.Provider2;

import rawproviders.RawProvider;

public final class AppModule_ProvideSharedPreferencesEditorFactory implements Provider2<SharedPreferences.Editor> {
  private final Provider2<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvideSharedPreferencesEditorFactory(
      Provider2<SharedPreferences> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    // The preferences are requested again on each call. Whether repeated calls share one editor
    // depends on the upstream provider and the module, not on this class.
    return provideSharedPreferencesEditor(sharedPreferencesProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesEditorFactory create(
      RawProvider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideSharedPreferencesEditorFactory(
        ProviderUtils.asProvider(sharedPreferencesProvider));
  }

  public static AppModule_ProvideSharedPreferencesEditorFactory create(
      Provider2<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvideSharedPreferencesEditorFactory(sharedPreferencesProvider);
  }

  public static SharedPreferences.Editor provideSharedPreferencesEditor(SharedPreferences sharedPreferences) {
    SharedPreferences.Editor editor = AppModule.INSTANCE.provideSharedPreferencesEditor(sharedPreferences);
    // A null editor from the module fails here with a NullPointerException instead of being
    // injected.
    Preconditions.checkNotNullFromProvides(editor);
    return editor;
  }
}
