package br.cdn.tv.br.stbnative.data.repository;

import H2.H_2;

import br.cdn.tv.br.stbnative.data.remote.PasswordApi;

import e2.c_2;

import g2.a_2;

/**
 * Nothing is resolved until get(). Each call asks the provider again and returns a new
 * PasswordRepository.
 */
public final class PasswordRepository_Factory implements c_2 {
  private final c_2 apiProvider;

  public PasswordRepository_Factory(c_2 apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * A provider value that is not a PasswordApi fails here with ClassCastException.
   */
  @Override
  public PasswordRepository get() {
    return newInstance((PasswordApi) apiProvider.get());
  }

  public static PasswordRepository_Factory create(a_2 apiProvider) {
    return new PasswordRepository_Factory(H_2.c(apiProvider));
  }

  public static PasswordRepository_Factory create(c_2 apiProvider) {
    return new PasswordRepository_Factory(apiProvider);
  }

  public static PasswordRepository newInstance(PasswordApi api) {
    return new PasswordRepository(api);
  }
}
