/*
 * Exposes KeyModule.provide as a provider: create returns the single instance held in
 * InstanceHolder, and get returns the result of provide, always true.
 */
package br.cdn.tv.br.stbnative.presentation.profile.restrictAccess;

import provider.Provider2;

public final class AdultPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Provider2 {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AdultPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AdultPasswordViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final AdultPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AdultPasswordViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
