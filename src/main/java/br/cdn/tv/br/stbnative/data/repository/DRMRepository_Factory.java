package br.cdn.tv.br.stbnative.data.repository;

import H2.H_2;

import br.cdn.tv.br.stbnative.data.remote.DRMApi;

import e2.c_2;

import g2.a_2;

/**
 * Each get() pulls the API from the provider and wraps it in a new DRMRepository.
 */
public final class DRMRepository_Factory implements c_2 {
  private final c_2 apiProvider;

  public DRMRepository_Factory(c_2 apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Throws ClassCastException if the provider yields anything other than a DRMApi.
   */
  @Override
  public DRMRepository get() {
    return newInstance((DRMApi) apiProvider.get());
  }

  public static DRMRepository_Factory create(a_2 apiProvider) {
    return new DRMRepository_Factory(H_2.c(apiProvider));
  }

  public static DRMRepository_Factory create(c_2 apiProvider) {
    return new DRMRepository_Factory(apiProvider);
  }

  public static DRMRepository newInstance(DRMApi api) {
    return new DRMRepository(api);
  }
}
