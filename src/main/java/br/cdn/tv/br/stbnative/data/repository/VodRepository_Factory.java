package br.cdn.tv.br.stbnative.data.repository;

import dagger.internal.Providers;

import br.cdn.tv.br.stbnative.data.remote.VodApi;

import dagger.internal.Provider;

/**
 * Lets Dagger create a VodRepository from a VodApi held by one provider. get() fetches the api and
 * passes it to newInstance, which calls the constructor.
 */
public final class VodRepository_Factory implements Provider {
  private final Provider apiProvider;

  public VodRepository_Factory(Provider apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public VodRepository get() {
    // This class keeps no instance, so a new repository is built on each call. An api of the wrong
    // type fails at the cast.
    return newInstance((VodApi) apiProvider.get());
  }

  public static VodRepository_Factory create(javax.inject.Provider apiProvider) {
    return new VodRepository_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static VodRepository_Factory create(Provider apiProvider) {
    return new VodRepository_Factory(apiProvider);
  }

  public static VodRepository newInstance(VodApi api) {
    return new VodRepository(api);
  }
}
