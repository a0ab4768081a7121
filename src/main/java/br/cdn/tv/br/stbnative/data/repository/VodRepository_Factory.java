package br.cdn.tv.br.stbnative.data.repository;

import H2.H_2;

import br.cdn.tv.br.stbnative.data.remote.VodApi;

import e2.c_2;

import g2.a_2;

/**
 * Each get() pulls the API from the provider and wraps it in a new VodRepository.
 */
public final class VodRepository_Factory implements c_2 {
  private final c_2 apiProvider;

  public VodRepository_Factory(c_2 apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Throws ClassCastException if the provider yields anything other than a VodApi.
   */
  @Override
  public VodRepository get() {
    return newInstance((VodApi) apiProvider.get());
  }

  public static VodRepository_Factory create(a_2 apiProvider) {
    return new VodRepository_Factory(H_2.c(apiProvider));
  }

  public static VodRepository_Factory create(c_2 apiProvider) {
    return new VodRepository_Factory(apiProvider);
  }

  public static VodRepository newInstance(VodApi api) {
    return new VodRepository(api);
  }
}
