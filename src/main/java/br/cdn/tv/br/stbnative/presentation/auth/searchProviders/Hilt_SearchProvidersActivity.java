package br.cdn.tv.br.stbnative.presentation.auth.searchProviders;

import callbacks.ActivityContextListener;

import Z1.c_2;

import a2.k;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import d2.b;

public abstract class Hilt_SearchProvidersActivity extends AppCompatActivity implements b {
    public volatile a2.b componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public k savedStateHandleHolder;

    /**
     * Registering in the constructor puts the listener in place before the context becomes
     * available, which happens before onCreate runs.
     */
    public Hilt_SearchProvidersActivity() {
        addOnContextAvailableListener(new ActivityContextListener(this, 5));
    }

    /**
     * Double-checked locking: volatile makes the unlocked first read safe, and the re-check under
     * the lock means at most one a2.b is built here per activity.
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return c_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is set up only when the application implements b; otherwise
        // savedStateHandleHolder stays null.
        if (getApplication() instanceof b) {
            k createSavedStateHandleHolder = componentManager().b();
            savedStateHandleHolder = createSavedStateHandleHolder;
            if (createSavedStateHandleHolder.a()) {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        k savedStateHandleHolder2 = savedStateHandleHolder;
        // Null when onCreate skipped the holder setup.
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.a = null;
        }
    }
}
