/*
 * Entry point through which a LoginActivity has its members injected.
 */
package br.cdn.tv.br.stbnative.data.di;

import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity;

public interface FragmentEntryPoint {
    void inject(LoginActivity loginActivity);
}
