/*
 * Abstract BaseFragmentActivity that binds the activity to a Hilt ActivityComponentManager. Its
 * constructor registers an ActivityContextListener; componentManager() creates the manager lazily
 * and generatedComponent() and onCreate reuse it; getDefaultViewModelProviderFactory() routes
 * ViewModel creation through DefaultViewModelFactories. onCreate may keep a SavedStateHandleHolder
 * from the manager, and onDestroy clears it afterwards if one was stored.
 */
package br.cdn.tv.br.stbnative.presentation.player;

import callbacks.ActivityContextListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import br.cdn.tv.br.stbnative.presentation.base.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PlaybackActivity extends BaseFragmentActivity implements GeneratedComponentManagerHolder {
    /**
     * Null until componentManager() is first called; from then on it holds that single manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_PlaybackActivity() {
        // Added during construction, before a context exists, so the listener is ready when the
        // context is attached; the integer is handed to ActivityContextListener unchanged.
        addOnContextAvailableListener(new ActivityContextListener(this, 0));
    }

    /**
     * Double-checked locking: volatile makes the unlocked first read safe, and the re-check under
     * the lock means at most one ActivityComponentManager is built here per activity.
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
        // The superclass's default factory is passed along as the delegate for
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
            // An invalid holder gets the activity's default CreationExtras; a valid one is left
            // alone.
            if (createSavedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        // Overridable here; a subclass override that skips super.onDestroy() also skips the holder
        // clearing below.
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder2 = savedStateHandleHolder;
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.clear();
        }
    }
}
