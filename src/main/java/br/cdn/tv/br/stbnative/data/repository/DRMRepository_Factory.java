/*
 * Lets Dagger create a DRMRepository from a DRMApi held by one provider. get() fetches the api and
 * passes it to newInstance, which calls the constructor.
 */
package br.cdn.tv.br.stbnative.data.repository;

import dagger.internal.Providers;

import br.cdn.tv.br.stbnative.data.remote.DRMApi;

import dagger.internal.Provider;

public final class DRMRepository_Factory implements Provider {
  private final Provider apiProvider;

  public DRMRepository_Factory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DRMRepository get() {
    // This class keeps no instance, so a new repository is built on each call. An api of the wrong
    // type fails at the cast.
    return newInstance((DRMApi) apiProvider.get());
  }

  public static DRMRepository_Factory create(javax.inject.Provider apiProvider) {
    return new DRMRepository_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static DRMRepository_Factory create(Provider apiProvider) {
    return new DRMRepository_Factory(apiProvider);
  }

  public static DRMRepository newInstance(DRMApi api) {
    return new DRMRepository(api);
  }
}
