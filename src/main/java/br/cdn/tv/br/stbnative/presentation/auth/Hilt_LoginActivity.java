/*
 * Abstract BaseActivity that ties the activity to a Hilt ActivityComponentManager. The constructor
 * registers an ActivityContextListener, componentManager() lazily builds the one manager that
 * generatedComponent() and onCreate share, and getDefaultViewModelProviderFactory() routes
 * ViewModel creation through DefaultViewModelFactories. onCreate may take a SavedStateHandleHolder
 * from that manager, and onDestroy clears whatever holder onCreate stored, so the two rely on
 * normal lifecycle order.
 */
package br.cdn.tv.br.stbnative.presentation.auth;

import callbacks.ActivityContextListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import br.cdn.tv.br.stbnative.presentation.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_LoginActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Null until the first componentManager() call; every later read returns that same instance.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_LoginActivity() {
        // Registered in the constructor, before the activity has a context, so the listener is in
        // place once one becomes available; the integer is passed to ActivityContextListener as
        // is.
        addOnContextAvailableListener(new ActivityContextListener(this, 4));
    }

    /**
     * Double-checked locking: volatile makes the unlocked first read safe, and the second check
     * under the lock means this method builds at most one ActivityComponentManager per activity.
     */
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's own default factory becomes the delegate handed to
        // DefaultViewModelFactories.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application implements GeneratedComponentManagerHolder; otherwise
        // savedStateHandleHolder stays null.
        if (getApplication() instanceof GeneratedComponentManagerHolder) {
            SavedStateHandleHolder createSavedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = createSavedStateHandleHolder;
            // Extras are set only when the holder reports itself invalid; a valid holder keeps its
            // current state.
            if (createSavedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null-checked because onCreate may never have stored a holder.
        SavedStateHandleHolder savedStateHandleHolder2 = savedStateHandleHolder;
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.clear();
        }
    }
}
