/*
 * Supplies an OkHttpClient from NetworkModule.INSTANCE.provideOkHttpClient, which takes no inputs.
 * Because of that the factory has no fields, and create() hands out one shared instance.
 */
package br.cdn.tv.br.stbnative.data.di;

import dagger.internal.Preconditions;

import providers.Provider2;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Provider2<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public static NetworkModule_ProvideOkHttpClientFactory create() {
    // InstanceHolder is initialised the first time its INSTANCE is read, so the single factory is
    // built only on the first create() call.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideOkHttpClient() {
    OkHttpClient client = NetworkModule.INSTANCE.provideOkHttpClient();
    // A null client from the module becomes a NullPointerException.
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }

  public static final class InstanceHolder {
    static final NetworkModule_ProvideOkHttpClientFactory INSTANCE = new NetworkModule_ProvideOkHttpClientFactory();

    private InstanceHolder() {}
  }
}
