/*
 * Yields the default view model factory of the LoginActivity through its Hilt_LoginActivity base;
 * any other activity type makes the cast throw.
 */
package app.auth

import br.cdn.tv.br.stbnative.presentation.auth.Hilt_LoginActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity

class LoginFactoryProvider(private val activity: LoginActivity) : Function0<Any> {
    override fun invoke(): Any {
        return (activity as Hilt_LoginActivity).defaultViewModelProviderFactory
    }
}
