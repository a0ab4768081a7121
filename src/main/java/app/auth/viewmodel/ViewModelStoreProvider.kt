package app.auth.viewmodel

import br.cdn.tv.br.stbnative.presentation.compose.confirmEmail.EmailConfirmActivity

/**
 * kind 0 fornece o ViewModelStore da activity; qualquer outro valor, as CreationExtras padrão.
 */
class ViewModelStoreProvider(private val activity: EmailConfirmActivity, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Only 0 selects the store; any other kind, negatives included, returns creation extras.
        return when (kind) {
            0 -> this.activity.viewModelStore
            else -> this.activity.defaultViewModelCreationExtras
        }
    }
}
