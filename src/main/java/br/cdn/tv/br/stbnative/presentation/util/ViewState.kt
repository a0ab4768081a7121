/*
 * Screen states for a provider list: a singleton loading state, a loaded list, or an error
 * message.
 */
package br.cdn.tv.br.stbnative.presentation.util

import androidx.annotation.Keep
import br.cdn.tv.br.stbnative.data.remote.responses.Provider

@Keep
sealed class ViewState {
    object LoadingState : ViewState()

    data class SuccessState(val providers: List<Provider>) : ViewState() {
        /**
         * Returns the same list as providers.
         */
        val data: List<Provider> get() = providers
    }

    data class ErrorState(val message: String) : ViewState()
}
