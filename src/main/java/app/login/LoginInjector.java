/*
 * Declares the one call that injects a LoginFragment's dependencies.
 */
package app.login;

public interface LoginInjector {
    void injectLoginFragment(LoginFragment loginFragment);
}
