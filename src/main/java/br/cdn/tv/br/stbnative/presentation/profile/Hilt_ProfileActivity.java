/*
 * Abstract AppCompatActivity base that injects ProfileActivity through Hilt. Both constructors
 * register a context-available listener whose callback calls inject(), which casts
 * generatedComponent() to ProfileActivity_GeneratedInjector and injects this instance once.
 * componentManager() builds its manager lazily through the overridable createComponentManager(),
 * and onCreate then sets up the SavedStateHandleHolder that onDestroy clears.
 */
package br.cdn.tv.br.stbnative.presentation.profile;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ProfileActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the injector runs, so repeated inject() calls after the first do nothing.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_ProfileActivity() {
        // Both constructors end in _initHiltInternal(), so injection is hooked up whichever one a
        // subclass uses.
        _initHiltInternal();
    }

    public Hilt_ProfileActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_ProfileActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Skipped unless the application implements GeneratedComponentManagerHolder, leaving
        // savedStateHandleHolder null.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder) {
            SavedStateHandleHolder createSavedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = createSavedStateHandleHolder;
            if (createSavedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    /**
     * Called only from componentManager(), under its lock and only while no manager exists yet.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The cast of this to ProfileActivity throws ClassCastException for any subclass that is
        // not a ProfileActivity.
        if (!injected) {
            injected = true;
            ((ProfileActivity_GeneratedInjector) generatedComponent()).injectProfileActivity((ProfileActivity) this);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate(); an override that skips super (see @CallSuper) leaves the
        // holder unset.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder2 = savedStateHandleHolder;
        // Null when onCreate skipped the holder setup.
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
