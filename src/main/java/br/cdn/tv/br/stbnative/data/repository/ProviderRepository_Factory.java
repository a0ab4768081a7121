package br.cdn.tv.br.stbnative.data.repository;

import H2.H_2;

import android.content.Context;
import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.remote.ProvidersApi;

import e2.c_2;

import g2.a_2;

/**
 * Each get() resolves all three providers in field order (API, context, preferences) and returns a
 * new ProviderRepository.
 */
public final class ProviderRepository_Factory implements c_2 {
  private final c_2 apiProvider;

  private final c_2 contextProvider;

  private final c_2 sharedPreferencesProvider;

  /**
   * All three parameters share one type, so any reordering compiles. A mismatch only surfaces as a
   * ClassCastException in get().
   */
  public ProviderRepository_Factory(c_2 apiProvider,
      c_2 contextProvider,
      c_2 sharedPreferencesProvider) {
    this.apiProvider = apiProvider;
    this.contextProvider = contextProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ProviderRepository get() {
    return newInstance((ProvidersApi) apiProvider.get(), (Context) contextProvider.get(),
        (SharedPreferences) sharedPreferencesProvider.get());
  }

  /**
   * This overload passes every argument through H_2.c, and its argument order must match the c_2
   * overload.
   */
  public static ProviderRepository_Factory create(a_2 apiProvider,
      a_2 contextProvider,
      a_2 sharedPreferencesProvider) {
    return new ProviderRepository_Factory(H_2.c(apiProvider), H_2.c(contextProvider),
        H_2.c(sharedPreferencesProvider));
  }

  public static ProviderRepository_Factory create(c_2 apiProvider,
      c_2 contextProvider,
      c_2 sharedPreferencesProvider) {
    return new ProviderRepository_Factory(apiProvider, contextProvider, sharedPreferencesProvider);
  }

  public static ProviderRepository newInstance(ProvidersApi api, Context context,
      SharedPreferences prefs) {
    return new ProviderRepository(api, context, prefs);
  }
}
