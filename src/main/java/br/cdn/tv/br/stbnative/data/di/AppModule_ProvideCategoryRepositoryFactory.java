/*
 * Provides the CategoryRepository binding by combining a Retrofit instance with the CategoriesDao.
 * get() resolves the Retrofit provider, then the DAO provider, casts each and forwards both to
 * provideCategoryRepository. That method calls the shared AppModule INSTANCE and rejects a null
 * result. The factory holds only the two providers and caches nothing.
 */
package br.cdn.tv.br.stbnative.data.di;

import adapters.ProviderAdapters;

import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao;
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository;

import inject.Provider2;

import dagger.internal.Preconditions;

import rawinject.RawProvider;

import retrofit2.Retrofit;

public final class AppModule_ProvideCategoryRepositoryFactory implements Provider2 {
  private final Provider2 retrofitProvider;

  /**
   * Must yield a CategoriesDao; any other object fails the cast in get() with ClassCastException.
   */
  private final Provider2 daoProvider;

  public AppModule_ProvideCategoryRepositoryFactory(Provider2 retrofitProvider,
      Provider2 daoProvider) {
    this.retrofitProvider = retrofitProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public CategoryRepository get() {
    return provideCategoryRepository((Retrofit) retrofitProvider.get(), (CategoriesDao) daoProvider.get());
  }

  public static AppModule_ProvideCategoryRepositoryFactory create(
      RawProvider retrofitProvider, RawProvider daoProvider) {
    return new AppModule_ProvideCategoryRepositoryFactory(ProviderAdapters.wrap(retrofitProvider),
        ProviderAdapters.wrap(daoProvider));
  }

  public static AppModule_ProvideCategoryRepositoryFactory create(
      Provider2 retrofitProvider, Provider2 daoProvider) {
    return new AppModule_ProvideCategoryRepositoryFactory(retrofitProvider, daoProvider);
  }

  public static CategoryRepository provideCategoryRepository(Retrofit retrofit,
      CategoriesDao dao) {
    CategoryRepository repository = AppModule.INSTANCE.provideCategoryRepository(retrofit, dao);
    // A null result from the module method raises NullPointerException instead of being returned.
    Preconditions.checkNotNullFromProvides(repository);
    return repository;
  }
}
