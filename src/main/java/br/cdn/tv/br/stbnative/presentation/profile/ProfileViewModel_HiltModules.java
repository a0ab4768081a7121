/*
 * Holds two nested classes with private constructors: an abstract BindsModule whose one method
 * takes a ProfileViewModel and returns it typed as ViewModel, and a KeyModule whose provide()
 * returns true.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

import androidx.lifecycle.ViewModel;

public final class ProfileViewModel_HiltModules {

    public static abstract class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(ProfileViewModel profileViewModel);
    }

    public static final class KeyModule {
        private KeyModule() {
        }

        public static boolean provide() {
            return true;
        }
    }

    private ProfileViewModel_HiltModules() {
    }
}
