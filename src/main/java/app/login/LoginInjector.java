package app.login;

import app.login.LoginFragment;

public interface LoginInjector {
    void injectLoginFragment(LoginFragment loginFragment);
}
