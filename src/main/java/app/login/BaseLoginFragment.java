/*
 * Casts the component to LoginInjector and itself to LoginFragment, then injects; either cast
 * throws otherwise.
 */
package app.login;

import base.HiltFragment;

/** Hilt base of LoginFragment. */
public abstract class BaseLoginFragment extends HiltFragment {
    @Override
    protected void injectInto(Object component) {
        ((LoginInjector) component).injectLoginFragment((LoginFragment) this);
    }
}
