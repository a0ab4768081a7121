/*
 * Supplies LanguageViewModel instances: create returns one shared factory, and each get builds a
 * new view model through newInstance.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language;

import provider.Provider2;

public final class LanguageViewModel_Factory implements Provider2 {
  @Override
  public LanguageViewModel get() {
    return newInstance();
  }

  public static LanguageViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LanguageViewModel newInstance() {
    return new LanguageViewModel();
  }

  /**
   * INSTANCE is built when create first loads this holder class.
   */
  public static final class InstanceHolder {
    static final LanguageViewModel_Factory INSTANCE = new LanguageViewModel_Factory();

    private InstanceHolder() {
    }
  }
}
