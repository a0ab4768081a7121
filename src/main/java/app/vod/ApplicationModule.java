/*
 * The view-model component. It maps each view-model class name to a provider backed by a
 * ViewModelProviderFactory, where the factory's index is that name's position in the list. The
 * assisted map is always empty. The Builder ignores the SavedStateHandle and lifecycle it is given
 * and builds a fresh component around the shared singleton component.
 */
package app.vod;

import androidx.lifecycle.SavedStateHandle;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.internal.LazyClassKeyMap;

import java.util.Collections;
import java.util.Map;

/**
 * View-model component: one ViewModelProviderFactory for each view model, keyed by the class name
 * the activity component lists.
 */
public final class ApplicationModule extends FragmentComponentBase implements ViewModelComponent {
    /**
     * The application-wide component that every factory built here draws its dependencies from.
     */
    public final SingletonComponentImpl component;

    public ApplicationModule(SingletonComponentImpl component) {
        this.component = component;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // Order matters: each name's position is the id its factory receives, e.g.
        // app.player.LicenseViewModel gets 2 and app.playback.VodViewModel gets 11.
        String[] names = {
                "br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordViewModel",
                "app.vod.ChannelsViewModel", "app.player.LicenseViewModel", "app.auth.viewmodel.AuthViewModel",
                "app.epg.EpgViewModel", "br.cdn.tv.br.stbnative.presentation.profile.language.LanguageViewModel",
                "app.auth.SyncViewModel", "app.vod.HomeViewModel", "app.player.ChannelViewModel",
                "br.cdn.tv.br.stbnative.presentation.profile.ProfileViewModel", "search.ProvidersViewModel",
                "app.playback.VodViewModel"};
        ImmutableMap.Builder<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> builder =
                ImmutableMap.builderWithExpectedSize(names.length);
        for (int id = 0; id < names.length; id++) {
            // New factories are built on every call of this method, one for each index.
            ViewModelProviderFactory factory = new ViewModelProviderFactory(component, this, id);
            // The lambda captures that index's factory, and each get returns whatever the factory
            // gives, cast to ViewModel.
            builder.put(names[id], () -> (androidx.lifecycle.ViewModel) factory.get());
        }
        // buildOrThrow throws if a name appears twice; LazyClassKeyMap is keyed by class name, so
        // a class is only resolved when it is looked up.
        return LazyClassKeyMap.of(builder.buildOrThrow());
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // No view model here takes assisted arguments.
        return Collections.emptyMap();
    }

    /** What DefaultViewModelFactories asks for each view model it creates. */
    public static final class Builder implements ViewModelComponentBuilder {
        private final SingletonComponentImpl component;

        public Builder(SingletonComponentImpl component) {
            this.component = component;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            // Returns itself without keeping the handle, so components built here get no
            // SavedStateHandle from this builder.
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
            return this;
        }

        @Override
        public ViewModelComponent build() {
            // Each build gives a new component, and all of them share the same singleton
            // component.
            return new ApplicationModule(component);
        }
    }
}
