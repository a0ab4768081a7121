/*
 * Fragment-level component that writes the singleton component's shared-preferences binding into
 * each supported fragment and answers Hilt's view-model factory lookups. It holds no state beyond
 * its two parent components, which the activity component's fragment builder passes in. The login
 * and VodSearch fragments get direct field writes; the profile, about, language and adult-password
 * fragments go through their generated members injectors.
 */
package app.vod;

import android.content.SharedPreferences;

import app.login.LoginFragment;
import app.login.LoginInjector;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileFragment;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileFragment_GeneratedInjector;
import br.cdn.tv.br.stbnative.presentation.profile.ProfileFragment_MembersInjector;
import br.cdn.tv.br.stbnative.presentation.profile.about.AboutFragment;
import br.cdn.tv.br.stbnative.presentation.profile.about.AboutFragment_GeneratedInjector;
import br.cdn.tv.br.stbnative.presentation.profile.about.AboutFragment_MembersInjector;
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageFragment;
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageFragment_GeneratedInjector;
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageFragment_MembersInjector;
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordFragment;
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordFragment_GeneratedInjector;
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordFragment_MembersInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import app.player.AuthRenewFragment_GeneratedInjector;
import app.player.PlayerFragment_GeneratedInjector;
import app.vod.search.VodSearchFragment;
import app.vod.search.VodSearchInjector;

public final class FragmentComponentImpl implements FragmentInjector,
        PlayerFragment_GeneratedInjector, AuthRenewFragment_GeneratedInjector,
        VodSearchInjector,
        LoginInjector,
        SettingsInjector, SettingsPanelInjector,
        FragmentEntryPoint,
        FragmentComponent, GeneratedComponent, ProfileFragment_GeneratedInjector, AboutFragment_GeneratedInjector, LanguageFragment_GeneratedInjector, AdultPasswordFragment_GeneratedInjector {
    /**
     * Source of the preferences provider that every inject method below reads.
     */
    public final SingletonComponentImpl singletonComponent;

    /**
     * Owning activity component; the view-model factory comes from it rather than being built
     * here.
     */
    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponent,
                                 ActivityComponentImpl activityComponent) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegating makes fragments use their activity's view-model key map, rebuilt on every
        // call.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final void injectLoginFragment(LoginFragment instance) {
        // The cast narrows the raw provider result; a provider yielding any other type throws
        // ClassCastException here.
        instance.pref = (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get();
    }

    @Override
    public final void injectVodSearchFragment(VodSearchFragment instance) {
        // Same binding as the login fragment; the search fragment needs only the preferences.
        instance.pref = (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get();
    }

    @Override
    public final void injectProfileFragment(ProfileFragment instance) {
        // The members injector performs the write, the same way ProfileActivity is injected at
        // activity level.
        ProfileFragment_MembersInjector.injectPref(instance, (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get());
    }

    @Override
    public final void injectAboutFragment(AboutFragment instance) {
        AboutFragment_MembersInjector.injectPref(instance, (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get());
    }

    @Override
    public final void injectLanguageFragment(LanguageFragment instance) {
        LanguageFragment_MembersInjector.injectPref(instance, (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get());
    }

    @Override
    public final void injectAdultPasswordFragment(AdultPasswordFragment instance) {
        // All four members-injector fragments receive only the preferences.
        AdultPasswordFragment_MembersInjector.injectPref(instance, (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get());
    }
}
