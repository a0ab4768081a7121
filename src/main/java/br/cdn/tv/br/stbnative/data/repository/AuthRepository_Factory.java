/*
 * Lets Dagger create an AuthRepository from an AuthApi held by one provider. get() fetches the api
 * and passes it to newInstance, which calls the constructor.
 */
package br.cdn.tv.br.stbnative.data.repository;

import dagger.internal.Providers;

import br.cdn.tv.br.stbnative.data.remote.AuthApi;

import dagger.internal.Provider;

public final class AuthRepository_Factory implements Provider {
  private final Provider apiProvider;

  public AuthRepository_Factory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AuthRepository get() {
    // This class keeps no instance, so a new repository is built on each call. An api of the wrong
    // type fails at the cast.
    return newInstance((AuthApi) apiProvider.get());
  }

  public static AuthRepository_Factory create(javax.inject.Provider apiProvider) {
    return new AuthRepository_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static AuthRepository_Factory create(Provider apiProvider) {
    return new AuthRepository_Factory(apiProvider);
  }

  public static AuthRepository newInstance(AuthApi api) {
    return new AuthRepository(api);
  }
}
