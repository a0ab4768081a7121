package br.cdn.tv.br.stbnative.data.repository;

import H2.H_2;

import br.cdn.tv.br.stbnative.data.remote.AuthApi;

import e2.c_2;

import g2.a_2;

/**
 * Each get() pulls the API from the provider and wraps it in a new AuthRepository.
 */
public final class AuthRepository_Factory implements c_2 {
  private final c_2 apiProvider;

  public AuthRepository_Factory(c_2 apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Throws ClassCastException if the provider yields anything other than an AuthApi.
   */
  @Override
  public AuthRepository get() {
    return newInstance((AuthApi) apiProvider.get());
  }

  public static AuthRepository_Factory create(a_2 apiProvider) {
    return new AuthRepository_Factory(H_2.c(apiProvider));
  }

  public static AuthRepository_Factory create(c_2 apiProvider) {
    return new AuthRepository_Factory(apiProvider);
  }

  public static AuthRepository newInstance(AuthApi api) {
    return new AuthRepository(api);
  }
}
