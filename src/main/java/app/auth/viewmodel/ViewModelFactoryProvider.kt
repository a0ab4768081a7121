/*
 * Wraps the activity as a no-argument function whose result is typed only as Any?.
 */
package app.auth.viewmodel

import br.cdn.tv.br.stbnative.presentation.compose.confirmEmail.EmailConfirmActivity

/**
 * Fornece a ViewModelProvider.Factory padrão da activity.
 */
class ViewModelFactoryProvider(private val activity: EmailConfirmActivity) : Function0<Any?> {
    override fun invoke(): Any? {
        // The factory is read on each call and not cached.
        return activity.defaultViewModelProviderFactory
    }
}
