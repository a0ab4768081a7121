package br.cdn.tv.br.stbnative.presentation.profile;

import T0.d0_2;

import Z1.c_2;

import a2.j_2;
import a2.m_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ProfileFragment extends Fragment implements d2.b {
    private ContextWrapper componentContext;
    private volatile j_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    private boolean injected = false;

    public Hilt_ProfileFragment() {
    }

    public Hilt_ProfileFragment(int i) {
        super(i);
    }

    /**
     * Built once. disableGetContextFix is read at that moment and is not refreshed on later
     * attaches.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            this.componentContext = new m_2(super.getContext(), this);
            this.disableGetContextFix = d0_2.t(super.getContext());
        }
    }

    public j_2 createComponentManager() {
        return new j_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * While detached this returns null, unless disableGetContextFix is true, in which case the
     * wrapper is returned even without a host context.
     */
    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return c_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ProfileFragment_GeneratedInjector) generatedComponent()).injectProfileFragment((ProfileFragment) this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // Fragment's onAttach(Context) also invokes onAttach(Activity) when hosted by an activity,
        // so inject runs twice and the injected flag turns the second call into a no-op.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The clone carries an m_2 built from the inflater and this fragment, so views inflated
        // here get that context.
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new m_2(onGetLayoutInflater, this));
    }

    @Override
    public final j_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean z = false;
        // z is false only when a wrapper from an earlier attach resolves, through j_2.b, to a
        // different activity.
        if (contextWrapper == null || j_2.b(contextWrapper) == activity) {
            z = true;
        }
        j1.c_2.c(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
