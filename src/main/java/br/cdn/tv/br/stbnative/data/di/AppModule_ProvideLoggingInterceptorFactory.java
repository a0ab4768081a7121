/*
 * Provides the HttpLoggingInterceptor binding, which needs no dependencies, so one stateless
 * factory instance is shared through a holder class. Both get() and provideLoggingInterceptor
 * defer to the AppModule INSTANCE and reject null.
 */
package br.cdn.tv.br.stbnative.data.di;

import dagger.internal.Preconditions;

import inject.Provider2;

import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideLoggingInterceptorFactory implements Provider2 {
  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor();
  }

  public static AppModule_ProvideLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor() {
    HttpLoggingInterceptor interceptor = AppModule.INSTANCE.provideLoggingInterceptor();
    Preconditions.checkNotNullFromProvides(interceptor);
    return interceptor;
  }

  /**
   * The JVM initializes INSTANCE only when create() first touches this class.
   */
  public static final class InstanceHolder {
    static final AppModule_ProvideLoggingInterceptorFactory INSTANCE = new AppModule_ProvideLoggingInterceptorFactory();

    private InstanceHolder() {}
  }
}
