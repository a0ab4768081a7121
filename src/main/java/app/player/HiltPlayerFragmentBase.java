/*
 * Gives PlayerFragment its Hilt dependencies. On attach it wraps the host context, then copies the
 * singleton preferences into the fragment's prefs, creating the fragment component lazily on first
 * use. getContext and the layout inflater hand out wrappers tied to this fragment, so views and
 * view models resolve through it. The required order is attach, then ensureComponentManager, then
 * inject.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.ComponentFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.vod.FragmentComponentImpl;

// Hilt base for PlayerFragment: wraps the context and injects dependencies on attach
public abstract class HiltPlayerFragmentBase extends ComponentFragment implements GeneratedComponentManager<Object> {
    /**
     * Set once by ensureComponentManager and then kept, so every getContext call after that
     * returns the same wrapper.
     */
    public ViewComponentManager.FragmentContextWrapper componentManager;
    /**
     * Read by getContext: when true, the wrapper is returned even after the host context is gone.
     */
    public boolean disableContextWrapping;
    /**
     * Both onAttach overloads call inject(), so this flag keeps prefs from being set twice.
     */
    public boolean injected = false;
    /**
     * volatile plus componentLock gives double-checked locking, so concurrent first calls still
     * create only one FragmentComponentManager.
     */
    public volatile FragmentComponentManager componentHolder;
    /**
     * Only used while componentHolder is first created; reads after that skip the lock.
     */
    public final Object componentLock = new Object();
    /**
     * Only the first call builds the wrapper, whether it comes from attach or from getContext;
     * later calls keep it unchanged.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            // Built from the base class context; getContext() below returns this wrapper instead.
            this.componentManager = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read once together with the wrapper and never updated afterwards.
            this.disableContextWrapping = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the holder exists; the second, inside the lock,
        // stops two threads that both saw null from creating two holders.
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new FragmentComponentManager(this);
                }
            }
        }
        // Returns the fragment component from the holder, so every caller gets the one holder's
        // component.
        return componentHolder.generatedComponent();
    }
    /**
     * Only prefs is injected, and the cast means only PlayerFragment can extend this base.
     */
    public final void inject() {
        if (!injected) {
            // Set before the lookup below, so if that cast or get throws, a later attach will not
            // try again.
            injected = true;
            ((PlayerFragment)this).prefs = (SharedPreferences)(
                    (FragmentComponentImpl)(PlayerFragment_GeneratedInjector)generatedComponent()
            ).singletonComponent.preferencesProvider.get();
        }
    }
    @Override
    public final void onAttach(Context context) {
        // In androidx Fragment, super.onAttach(Context) calls onAttach(Activity) when there is a
        // host activity, so the work usually happens there and the two calls below find it done.
        super.onAttach(context);
        ensureComponentManager();
        inject();
    }
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before ensureComponentManager, so null means a first attach and the activity check
        // passes.
        ViewComponentManager.FragmentContextWrapper componentManager = this.componentManager;
        // A repeated attach must target the same activity; a fragment retained across activities
        // fails here.
        Preconditions.checkState(componentManager == null || FragmentComponentManager.findActivity(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // On a repeated attach to the same activity, the existing wrapper is kept and the injected
        // flag skips injection.
        ensureComponentManager();
        inject();
    }
    @Override
    public final Context getContext() {
        // With no host context this returns null, unless the flag set in ensureComponentManager is
        // on, in which case the wrapper is returned.
        if (super.getContext() == null && !this.disableContextWrapping) {
            return null;
        }
        // If a host context exists but no wrapper yet, e.g. when called during super.onAttach, the
        // wrapper is built here.
        ensureComponentManager();
        return this.componentManager;
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The cloned inflater keeps the original's settings but inflates with the fragment's
        // wrapper as context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a wrapped context tied to this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
    @Override // androidx.lifecycle.HasDefaultViewModelProviderFactory
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt view models come from the component's map and all
        // others come from the default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
