package br.cdn.tv.br.stbnative.presentation.profile;

import Z1.c_2;

import a2.k;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ProfileActivity extends AppCompatActivity implements d2.b {
    private volatile a2.b componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private k savedStateHandleHolder;

    public Hilt_ProfileActivity() {
        _initHiltInternal();
    }

    public Hilt_ProfileActivity(int i) {
        super(i);
        _initHiltInternal();
    }

    /**
     * Both constructors call this, so injection is wired up whichever one a subclass uses.
     */
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public void onContextAvailable(Context context) {
                Hilt_ProfileActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof d2.b) {
            k createSavedStateHandleHolder = componentManager().b();
            savedStateHandleHolder = createSavedStateHandleHolder;
            if (createSavedStateHandleHolder.a()) {
                savedStateHandleHolder.a = getDefaultViewModelCreationExtras();
            }
        }
    }

    /**
     * Overridable, but componentManager calls it at most once, under the lock.
     */
    public a2.b createComponentManager() {
        return new a2.b(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return c_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The injected flag limits injection to the first call. The cast requires the concrete class
     * to be ProfileActivity, or it throws ClassCastException.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((ProfileActivity_GeneratedInjector) generatedComponent()).injectProfileActivity((ProfileActivity) this);
        }
    }

    /**
     * Subclasses must call super.onCreate, or the saved state holder is never initialized.
     */
    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        k savedStateHandleHolder2 = savedStateHandleHolder;
        if (savedStateHandleHolder2 != null) {
            savedStateHandleHolder2.a = null;
        }
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create just one
     * manager.
     */
    @Override
    public final a2.b componentManager() {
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
