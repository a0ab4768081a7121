package br.cdn.tv.br.stbnative.data.di.manager;

import H2.H_2;

import android.content.Context;
import android.content.SharedPreferences;

import e2.c_2;

import g2.a_2;

/**
 * Every get() builds a new BaseUrlManager. The providers are read only then, not when the factory
 * is created.
 */
public final class BaseUrlManager_Factory implements c_2 {
  private final c_2 contextProvider;

  private final c_2 sharedPreferencesProvider;

  /**
   * Both parameters share a type, so swapping them compiles but makes get() throw
   * ClassCastException.
   */
  public BaseUrlManager_Factory(c_2 contextProvider,
      c_2 sharedPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BaseUrlManager get() {
    return newInstance((Context) contextProvider.get(),
        (SharedPreferences) sharedPreferencesProvider.get());
  }

  public static BaseUrlManager_Factory create(a_2 contextProvider,
      a_2 sharedPreferencesProvider) {
    return new BaseUrlManager_Factory(H_2.c(contextProvider), H_2.c(sharedPreferencesProvider));
  }

  public static BaseUrlManager_Factory create(c_2 contextProvider,
      c_2 sharedPreferencesProvider) {
    return new BaseUrlManager_Factory(contextProvider, sharedPreferencesProvider);
  }

  public static BaseUrlManager newInstance(Context context, SharedPreferences prefs) {
    return new BaseUrlManager(context, prefs);
  }
}
