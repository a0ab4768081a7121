/*
 * Gives a BaseFragmentActivity subclass a Hilt activity component and a view-model factory tied to
 * it. The constructor registers a context-available listener. componentManager() lazily creates
 * the one ActivityComponentManager that generatedComponent() reads from. onCreate takes that
 * manager's SavedStateHandleHolder and may give it the default creation extras, and onDestroy
 * clears the holder.
 */
package br.cdn.tv.br.stbnative.presentation;

import callbacks.ActivityContextListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import br.cdn.tv.br.stbnative.presentation.base.BaseFragmentActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_VodActivity extends BaseFragmentActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The volatile field and componentManagerLock together make concurrent first calls create only
     * one ActivityComponentManager. Later calls return the field without taking the lock.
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
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is wrapped so that Hilt can supply view models. Because the
        // method is final, subclasses keep this wrapping.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public Hilt_VodActivity() {
        super();
        // The listener is added in the constructor, so it is in place before the activity
        // dispatches context availability during onCreate.
        addOnContextAvailableListener(new ActivityContextListener(this, 3));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is stored even when disabled; extras are only handed over when enabled.
        if (getApplication() instanceof GeneratedComponentManagerHolder
        && (savedStateHandleHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field stays null whenever onCreate skipped the assignment, so without this check
        // onDestroy could throw NullPointerException.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
