/*
 * Supplies the Hilt setup for AuthRenewFragment: a context wrapper, a lazily built component and
 * one-time field injection. Both onAttach overloads create the wrapper and then inject, so the
 * injected fields are set once attach returns. getContext and the layout inflater hand out the
 * wrapped context, so lookups made through them reach the Hilt component. inject casts this to
 * AuthRenewFragment, so any other subclass fails with ClassCastException on attach.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.vod.SingletonComponentImpl;
import app.vod.FragmentComponentImpl;

// Hilt base for AuthRenewFragment: wraps the context and injects dependencies on attach
public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper componentManager;
    public boolean disableContextWrapping;
    public boolean injected = false;
    public volatile FragmentComponentManager componentHolder;
    public final Object componentLock = new Object();
    /**
     * Builds the wrapper only once, and reads the context-fix flag from the same base context at
     * that moment.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so at most one FragmentComponentManager is
        // built even if threads race here.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }
    public final void inject() {
        // Both onAttach overloads may run for one attach; the flag keeps injection to a single
        // pass.
        if (!injected) {
            injected = true;
            AuthRenewFragment_GeneratedInjector injector = (AuthRenewFragment_GeneratedInjector) generatedComponent();
            AuthRenewFragment authRenewFragment;
            authRenewFragment = (AuthRenewFragment) this;
            // Preferences come from the singleton component's provider, and the repository comes
            // from its static factory method.
            SingletonComponentImpl singletonComp = ((FragmentComponentImpl) injector).singletonComponent;
            authRenewFragment.pref = (SharedPreferences) singletonComp.preferencesProvider.get();
            authRenewFragment.channelsRepository = SingletonComponentImpl.provideChannelsRepository(singletonComp);
        }
    }
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper componentManager = this.componentManager;
        // Fails with IllegalStateException if an existing wrapper belongs to a different activity,
        // as happens when a retained fragment is attached again.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        inject();
    }
    @Override
    public final Context getContext() {
        // When not attached and the fix flag is off, this returns null like a plain fragment; in
        // every other case it returns the wrapper.
        if (super.getContext() == null && !this.disableContextWrapping) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the Hilt context wrapper instead of the bare
        // activity context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, so view models created for this fragment can
        // receive injected arguments.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
