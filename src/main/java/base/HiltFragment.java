/*
 * Gives each fragment its own injection component and a wrapped context. The first onAttach builds
 * the wrapped context, and inject() then asks the lazily created FragmentComponentManager for the
 * component and passes it to the subclass's injectInto. getContext() and the layout inflater both
 * hand out that wrapper instead of the raw host context. The default view-model factory is routed
 * through Hilt's fragment factory.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of the app's fragments: injects their members once, when they first attach.
 */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * The field is volatile and paired with the lock below, so the double-checked creation in
     * componentManager() publishes a single, fully built manager across threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix;
    /**
     * The flag is set before injectInto runs, so a second inject() call, for example from the
     * other onAttach overload, does nothing.
     */
    private boolean injected = false;

    private void initializeComponentContext() {
        // The wrapper is built only once and later attaches keep it. That is why
        // onAttach(Activity) checks that the activity has not changed.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null and this returns null. disableGetContextFix
        // stays false until the first attach reads it, so only a fragment that has been attached
        // once can return its old wrapper while detached.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Hands this fragment to its injector in the fragment component. */
    protected abstract void injectInto(Object component);

    public void inject() {
        if (!injected) {
            injected = true;
            // generatedComponent() creates the manager on first use, so the first injection is
            // what builds the fragment component.
            injectInto(generatedComponent());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper outlives attaches, so reattaching to a different activity would leave it
        // pointing at the old one. In that case the check throws instead of carrying on.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater see the component wrapper as their context, not the
        // plain inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
