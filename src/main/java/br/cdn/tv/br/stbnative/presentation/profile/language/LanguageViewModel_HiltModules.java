/*
 * Groups two nested modules for LanguageViewModel: BindsModule declares it under the ViewModel
 * type, and KeyModule's provide always returns true.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language;

import androidx.lifecycle.ViewModel;

public final class LanguageViewModel_HiltModules {
  private LanguageViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LanguageViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
