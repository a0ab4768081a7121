/*
 * Builds and hands out the app-wide dependencies. The constructor wraps the application context
 * and then registers each binding under its index, and the accessors read those providers in the
 * order each result needs. The repository helpers pair a fresh Retrofit with a DAO from the shared
 * AppDatabase provider, so every repository shares one database but not one Retrofit.
 * Activity-retained components are created as children that keep a reference back to this
 * instance.
 */
package app.vod;

import android.content.Context;

import br.cdn.tv.br.stbnative.data.database.dao.CategoriesDao;
import br.cdn.tv.br.stbnative.data.database.dao.ChannelDao;
import br.cdn.tv.br.stbnative.data.database.AppDatabase;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideCategoryRepositoryFactory;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideChannelsRepositoryFactory;
import br.cdn.tv.br.stbnative.data.di.AppModule_ProvideRetrofitFactory;
import br.cdn.tv.br.stbnative.data.di.DatabaseModule_ProvideCategoriesDaoFactory;
import br.cdn.tv.br.stbnative.data.di.DatabaseModule_ProvideChannelDaoFactory;
import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager;
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository;
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Set;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Singleton component: each binding is a SingletonProvider index, kept once by DoubleCheck.
 */
public final class SingletonComponentImpl implements SingletonComponent, GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    /** The application context, as the modules and the view-model providers read it. */
    public static final class ContextModule {
        public final Context applicationContext;
        /**
         * Holds the same object as applicationContext, so both names read the one context passed
         * to the constructor.
         */
        public final Context context;

        public ContextModule(Context applicationContext) {
            this.applicationContext = applicationContext;
            this.context = applicationContext;
        }
    }

    public final ContextModule appModule;
    /**
     * The same ContextModule as appModule under a second name; no second wrapper is made.
     */
    public final ContextModule app;
    public final SingletonComponentImpl component = this;
    public final Provider sharedPreferencesProvider;
    public final Provider preferencesProvider;
    public final Provider preferences;
    public final Provider baseUrlManagerProvider;
    public final Provider contextProvider;
    public final Provider okHttpClient;
    public final Provider loggingInterceptorProvider;
    public final Provider appDatabaseProvider;
    public final Provider resourceProvider;
    public final Provider cleaner;

    /**
     * No binding is built here, because DoubleCheck defers each SingletonProvider until its first
     * get(). Construction only records the context and the providers.
     */
    public SingletonComponentImpl(Context applicationContext) {
        this.appModule = new ContextModule(applicationContext);
        this.app = appModule;
        // Index 0 picks which binding SingletonProvider builds. That provider is then reused under
        // two more field names, so all three fields return the same preferences instance.
        this.sharedPreferencesProvider = DoubleCheck.provider(new SingletonProvider(this, 0));
        this.preferencesProvider = sharedPreferencesProvider;
        this.preferences = sharedPreferencesProvider;
        // Indexes 1 to 7 follow, and each must match the case that SingletonProvider builds.
        // Otherwise a field hands out another type, and the casts in retrofit() or the repository
        // helpers throw ClassCastException.
        this.baseUrlManagerProvider = DoubleCheck.provider(new SingletonProvider(this, 1));
        this.contextProvider = DoubleCheck.provider(new SingletonProvider(this, 2));
        this.okHttpClient = DoubleCheck.provider(new SingletonProvider(this, 3));
        this.loggingInterceptorProvider = DoubleCheck.provider(new SingletonProvider(this, 4));
        this.appDatabaseProvider = DoubleCheck.provider(new SingletonProvider(this, 5));
        this.resourceProvider = DoubleCheck.provider(new SingletonProvider(this, 6));
        this.cleaner = DoubleCheck.provider(new SingletonProvider(this, 7));
    }

    /** Built on each call, so a changed base URL reaches the next repository. */
    public Retrofit retrofit() {
        // Each call reads the cached BaseUrlManager and OkHttpClient and asks the module factory
        // for a new Retrofit. Only these two inputs are shared between calls.
        return AppModule_ProvideRetrofitFactory.provideRetrofit((BaseUrlManager) baseUrlManagerProvider.get(), (OkHttpClient) okHttpClient.get());
    }

    /**
     * Each call builds a new ChannelsRepository from a fresh Retrofit and the channel DAO of the
     * cached AppDatabase; the repository itself is not cached.
     */
    public static ChannelsRepository channelsRepository(SingletonComponentImpl component) {
        return AppModule_ProvideChannelsRepositoryFactory.provideChannelsRepository(component.retrofit(),
                DatabaseModule_ProvideChannelDaoFactory.provideChannelDao((AppDatabase) component.appDatabaseProvider.get()));
    }

    /**
     * Gives the same result as channelsRepository, under a second name.
     */
    public static ChannelsRepository provideChannelsRepository(SingletonComponentImpl component) {
        return channelsRepository(component);
    }

    /**
     * Works like channelsRepository but with the categories DAO, so each call again yields a new
     * repository around a new Retrofit.
     */
    public static CategoryRepository categoryRepository(SingletonComponentImpl component) {
        return AppModule_ProvideCategoryRepositoryFactory.provideCategoryRepository(component.retrofit(),
                DatabaseModule_ProvideCategoriesDaoFactory.provideCategoriesDao((AppDatabase) component.appDatabaseProvider.get()));
    }

    /** No module disables the fragment getContext() fix. */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        return Collections.emptySet();
    }

    /**
     * Each build() returns a new ActivityRetainedComponentImpl whose parent is this singleton
     * component. savedStateHandleHolder returns the same builder without storing the holder,
     * because build() needs only the parent.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                return this;
            }

            @Override
            public ActivityRetainedComponent build() {
                return new ActivityRetainedComponentImpl(SingletonComponentImpl.this);
            }
        };
    }
}
