package app.vod;

import P1.CollectPreconditions;
import P1.U_2;
import P1.y0_2;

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
import e2.LazyClassKeyMap;

/**
 * Activity-level component. Every binding shown is resolved through the shared singleton
 * component.
 */
public final class ActivityComponentImpl extends AppComponent {
    public final AppComponent2 singletonComponent;

    public final ActivityComponentImpl self = this;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(AppComponent2 singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    /**
     * Key map of the view models this component can create. Three entries take their values from
     * their modules' provide(); the short string keys map to TRUE and are used as they stand.
     */
    public final LazyClassKeyMap buildViewModelMap() {
        //12 VMs
        CollectPreconditions.checkNonnegative(12, "expectedSize");
        U_2 builder = new U_2(12);
        builder.put(AdultPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                AdultPasswordViewModel_HiltModules.KeyModule.provide());
        // One shared TRUE value for all string-keyed entries.
        Boolean isKey = Boolean.TRUE;
        builder.put("o.h", isKey);
        builder.put("y.c", isKey);
        builder.put("w.o", isKey);
        builder.put("u.j", isKey);
        builder.put(LanguageViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                LanguageViewModel_HiltModules.KeyModule.provide());
        builder.put("p.w", isKey);
        builder.put("o.a0", isKey);
        builder.put("s.c0", isKey);
        builder.put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
                ProfileViewModel_HiltModules.KeyModule.provide());
        builder.put("q.g", isKey);
        builder.put("B.A", isKey);
        y0_2 map = builder.a();
        return new LazyClassKeyMap(map);
    }

    @Override
    public final void inject(LoginActivity loginActivity) {
        AppComponent2 singletonComponent = this.singletonComponent;
        // Both fields come from the singleton component's providers, the same ones the fragment
        // components use.
        loginActivity.pref = (SharedPreferences) singletonComponent.sharedPreferencesProvider.get();
        loginActivity.baseUrlManager = (BaseUrlManager) singletonComponent.baseUrlManagerProvider.get();
    }

    @Override
    public final void injectProfileActivity(ProfileActivity instance) {
        // Only the preferences field is injected for ProfileActivity.
        ProfileActivity_MembersInjector.injectPref(instance, (SharedPreferences) this.singletonComponent.sharedPreferencesProvider.get());
    }

}
