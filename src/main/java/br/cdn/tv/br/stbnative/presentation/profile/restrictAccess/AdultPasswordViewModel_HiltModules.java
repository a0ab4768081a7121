/*
 * Holds two nested modules for AdultPasswordViewModel: BindsModule declares it under the ViewModel
 * type, and KeyModule.provide returns true on every call.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

import androidx.lifecycle.ViewModel;

public final class AdultPasswordViewModel_HiltModules {
  private AdultPasswordViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AdultPasswordViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
