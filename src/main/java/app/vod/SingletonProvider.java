/*
 * Raw provider for the singleton component's bindings, where index picks which object get()
 * builds. Each case reads its inputs from the singleton component, either its app module's
 * application context or other providers on it, so bindings that depend on each other are resolved
 * when get runs. get keeps no result, so each call runs the chosen factory again.
 */
package app.vod;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.database.AppDatabase;
import br.cdn.tv.br.stbnative.data.database.DatabaseCleaner;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideBaseUrlManagerFactory;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideContextFactory;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideLoggingInterceptorFactory;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideOkHttpClientFactory;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideResourceProviderFactory;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideSharedPreferencesFactory;
import br.cdn.tv.br.stbnative.data.di.DatabaseModule_ProvideDatabaseFactory;

import dagger.hilt.android.internal.Contexts;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import okhttp3.logging.HttpLoggingInterceptor;

public final class SingletonProvider implements Provider {
    public final SingletonComponentImpl singletonComponent;
    public final int index;

    public SingletonProvider(SingletonComponentImpl singletonComponent, int index) {
        this.singletonComponent = singletonComponent;
        this.index = index;
    }

    // index selects which singleton binding this provider creates
    @Override
    public final Object get() {
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        int index = this.index;
        switch (index) {
            case 0:
                {
                    Context context = singletonComponent.appModule.applicationContext;
                    // checkNotNullFromProvides throws NullPointerException when the context is
                    // null, before the factory receives it.
                    Preconditions.checkNotNullFromProvides(context);
                    return AppModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context);
                }
            case 1:
                // Needs both the context and the preferences bindings, so those providers are
                // called first.
                return AppModule_ProvideBaseUrlManagerFactory.provideBaseUrlManager((Context) singletonComponent.contextProvider.get(), (SharedPreferences) singletonComponent.sharedPreferencesProvider.get());
            case 2:
                {
                    // Contexts.getApplication finds the Application from the stored context, and
                    // that Application is handed to the context factory.
                    Application application = Contexts.getApplication(singletonComponent.appModule.applicationContext);
                    Preconditions.checkNotNullFromProvides(application);
                    return AppModule_ProvideContextFactory.provideContext(application);
                }
            case 3:
                {
                    // The client combines three inputs: the logging interceptor binding, the raw
                    // application context and the preferences binding.
                    HttpLoggingInterceptor interceptor = (HttpLoggingInterceptor) singletonComponent.loggingInterceptorProvider.get();
                    Context context = singletonComponent.appModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return AppModule_ProvideOkHttpClientFactory.provideOkHttpClient(interceptor, context, (SharedPreferences) singletonComponent.sharedPreferencesProvider.get());
                }
            case 4:
                // Takes no inputs from the component.
                return AppModule_ProvideLoggingInterceptorFactory.provideLoggingInterceptor();
            case 5:
                {
                    Context context = singletonComponent.appModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return DatabaseModule_ProvideDatabaseFactory.provideDatabase(context);
                }
            case 6:
                // Uses the context provider's result, not the raw application context that cases
                // 0, 3 and 5 read.
                return AppModule_ProvideResourceProviderFactory.provideResourceProvider((Context) singletonComponent.contextProvider.get());
            case 7:
                // Built directly with new rather than through a module factory, wrapping whatever
                // the database provider returns.
                return new DatabaseCleaner((AppDatabase) singletonComponent.appDatabaseProvider.get());
            default:
                // An index with no binding, 8 for example, throws an AssertionError that carries
                // that index.
                throw new AssertionError(index);
        }
    }
}
