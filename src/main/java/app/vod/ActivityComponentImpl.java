/*
 * Activity-scoped component that fills the app's activities' injected fields from the singleton
 * component's providers, builds the view-model key map that Hilt's view-model factory reads, and
 * creates fragment components that share this component and the singleton one. Nothing is cached:
 * each getHiltInternalFactoryFactory call rebuilds the key map along with a fresh
 * ApplicationModule.Builder over the singleton component, and each fragment builder's build()
 * makes a new FragmentComponentImpl. Most activities are injected by direct field writes;
 * ProfileActivity goes through its members injector.
 */
package app.vod;

import com.google.common.collect.ImmutableMap;

import android.content.SharedPreferences;

import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager;
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity_MembersInjector;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileViewModel_HiltModules;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageViewModel_HiltModules;
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordViewModel_HiltModules;
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import androidx.fragment.app.Fragment;

import br.cdn.tv.br.stbnative.presentation.DetailActivity;
import br.cdn.tv.br.stbnative.presentation.MainActivity;
import br.cdn.tv.br.stbnative.presentation.VodActivity;
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity;
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity;

import java.util.Map;

public final class ActivityComponentImpl extends AppComponent implements ActivityComponent {
    /**
     * Parent component whose providers supply every value injected here; fragment components built
     * by this component receive this same instance.
     */
    public final SingletonComponentImpl singletonComponent;

    public final ActivityComponentImpl self = this;

    /**
     * Retained component whose activityComponentBuilder created this one.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Key map of the view models this component can create. Three entries take their values from
     * their modules' provide(); the other keys are the view models' class names and map to TRUE.
     */
    public final Map<Class<?>, Boolean> buildViewModelMap() {
        //12 VMs
        ImmutableMap.Builder<String, Boolean> builder = ImmutableMap.builderWithExpectedSize(12);
        // Three entries take keys and values from their view models' key modules; the other nine
        // are literal class-name strings, twelve in all.
        builder.put(AdultPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                AdultPasswordViewModel_HiltModules.KeyModule.provide());
        // One shared TRUE value marks each of the nine literal keys.
        Boolean isKey = Boolean.TRUE;
        builder.put("app.vod.ChannelsViewModel", isKey);
        builder.put("app.player.LicenseViewModel", isKey);
        builder.put("app.auth.viewmodel.AuthViewModel", isKey);
        builder.put("app.epg.EpgViewModel", isKey);
        builder.put(LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                LanguageViewModel_HiltModules.KeyModule.provide());
        builder.put("app.auth.SyncViewModel", isKey);
        builder.put("app.vod.HomeViewModel", isKey);
        builder.put("app.player.ChannelViewModel", isKey);
        builder.put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                ProfileViewModel_HiltModules.KeyModule.provide());
        builder.put("search.ProvidersViewModel", isKey);
        builder.put("app.playback.VodViewModel", isKey);
        // buildOrThrow throws IllegalArgumentException if two puts share a key, so a module key
        // name equal to one of the literal names fails the whole build. LazyClassKeyMap.of then
        // presents the string-keyed map as the Class-keyed map the caller receives.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    @Override
    public final void inject(LoginActivity loginActivity) {
        SingletonComponentImpl singletonComponent = this.singletonComponent;
        // The casts narrow the providers' Object results to the field types.
        loginActivity.pref = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
        loginActivity.baseUrlManager = (BaseUrlManager) singletonComponent.baseUrlManagerProvider.get();
    }

    @Override
    public final void injectSearchProvidersActivity(SearchProvidersActivity activity) {
        // Same two bindings as LoginActivity, read from the field directly instead of through a
        // local copy.
        activity.pref = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
        activity.baseUrlManager = (BaseUrlManager) singletonComponent.baseUrlManagerProvider.get();
    }

    @Override
    public final void injectVodActivity(VodActivity vodActivity) {
        // The Vod, detail and playback activities receive only the preferences and no base URL
        // manager.
        vodActivity.pref = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
    }

    @Override
    public final void injectDetailActivity(DetailActivity detailActivity) {
        detailActivity.pref = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
    }

    @Override
    public final void injectPlaybackActivity(PlaybackActivity playbackActivity) {
        playbackActivity.pref = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
    }

    @Override
    public final void injectMainActivity(MainActivity mainActivity) {
        mainActivity.pref = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
        mainActivity.baseUrlManager = (BaseUrlManager) singletonComponent.baseUrlManagerProvider.get();
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Hilt calls this when an activity needs its view-model factory. The key map tells the
        // factory which view-model classes it handles, and the builder carries the singleton
        // component used to create them.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(buildViewModelMap(),
                new ApplicationModule.Builder(singletonComponent));
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new FragmentComponentBuilder() {
            @Override
            public FragmentComponentBuilder fragment(Fragment fragment) {
                // The fragment argument is ignored, and build() does not depend on it; returning
                // this lets calls chain.
                return this;
            }

            @Override
            public FragmentComponentImpl build() {
                // Each build makes a new fragment component that points back here through
                // ActivityComponentImpl.this, so the fragment's view models use this activity's
                // key map.
                return new FragmentComponentImpl(singletonComponent, ActivityComponentImpl.this);
            }
        };
    }

    @Override
    public final void injectProfileActivity(ProfileActivity instance) {
        // The generated members injector does the field write, unlike the direct assignments used
        // for the other activities.
        ProfileActivity_MembersInjector.injectPref(instance, (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get());
    }

}
