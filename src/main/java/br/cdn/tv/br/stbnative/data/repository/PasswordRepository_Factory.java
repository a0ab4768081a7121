/*
 * Lets Dagger create a PasswordRepository from a PasswordApi held by one provider. get() fetches
 * the api and passes it to newInstance, which calls the constructor.
 */
package br.cdn.tv.br.stbnative.data.repository;

import dagger.internal.Providers;

import br.cdn.tv.br.stbnative.data.remote.PasswordApi;

import dagger.internal.Provider;

public final class PasswordRepository_Factory implements Provider {
  private final Provider apiProvider;

  public PasswordRepository_Factory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PasswordRepository get() {
    // This class keeps no instance, so every call builds a new repository. An api of the wrong
    // type makes the cast throw ClassCastException.
    return newInstance((PasswordApi) apiProvider.get());
  }

  public static PasswordRepository_Factory create(javax.inject.Provider apiProvider) {
    return new PasswordRepository_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static PasswordRepository_Factory create(Provider apiProvider) {
    return new PasswordRepository_Factory(apiProvider);
  }

  public static PasswordRepository newInstance(PasswordApi api) {
    return new PasswordRepository(api);
  }
}
