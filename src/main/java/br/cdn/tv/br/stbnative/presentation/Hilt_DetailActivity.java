package br.cdn.tv.br.stbnative.presentation;

import B.ActivityContextListener;

import Z1.c_2;

import a2.k;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import d2.b;

public abstract class Hilt_DetailActivity extends FragmentActivity implements b {
    public volatile a2.b componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public k savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field makes a finished instance visible to other
     * threads, and the outer check skips the lock once it is set. At most one instance is created.
     */
    public final a2.b componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new a2.b(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return c_2.a(this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Registering here puts the listener in place before the context becomes available.
     */
    public Hilt_DetailActivity() {
        super();
        addOnContextAvailableListener(new ActivityContextListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the application does not implement b, componentManager() is not called here and the
        // holder stays null.
        super.onCreate(savedInstanceState);
        // The holder is stored even when disabled; extras are only handed over when enabled.
        if (getApplication() instanceof b
        && (savedStateHandleHolder = componentManager().b()).a()) {
            savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is null when onCreate skipped it. Clearing a drops the extras reference once
        // the activity is destroyed.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a = null;
        }
    }
}
