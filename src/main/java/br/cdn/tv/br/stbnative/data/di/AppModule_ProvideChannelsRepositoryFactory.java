/*
 * Provides the ChannelsRepository binding from a Retrofit instance and a ChannelDao. get()
 * resolves the Retrofit provider before the DAO provider, casts both and passes them to
 * provideChannelsRepository. That method obtains the repository from the shared AppModule INSTANCE
 * and refuses null. No instance is kept, so each get() call reaches the module again.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao;
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

import retrofit2.Retrofit;

public final class AppModule_ProvideChannelsRepositoryFactory implements Provider2 {
  private final Provider2 retrofitProvider;

  /**
   * This value is cast to ChannelDao in get(); a mismatched object throws ClassCastException
   * there.
   */
  private final Provider2 daoProvider;

  public AppModule_ProvideChannelsRepositoryFactory(Provider2 retrofitProvider,
      Provider2 daoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public ChannelsRepository get() {
    return provideChannelsRepository((Retrofit) retrofitProvider.get(), (ChannelDao) daoProvider.get());
  }

  public static AppModule_ProvideChannelsRepositoryFactory create(
      RawProvider retrofitProvider, RawProvider daoProvider) {
    return new AppModule_ProvideChannelsRepositoryFactory(ProviderAdapters.wrap(retrofitProvider),
        ProviderAdapters.wrap(daoProvider));
  }

  public static AppModule_ProvideChannelsRepositoryFactory create(
      Provider2 retrofitProvider, Provider2 daoProvider) {
    return new AppModule_ProvideChannelsRepositoryFactory(retrofitProvider, daoProvider);
  }

  public static ChannelsRepository provideChannelsRepository(Retrofit retrofit, ChannelDao dao) {
    ChannelsRepository repository = AppModule.INSTANCE.provideChannelsRepository(retrofit, dao);
    // Turns a null repository into a NullPointerException before it can reach callers.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
