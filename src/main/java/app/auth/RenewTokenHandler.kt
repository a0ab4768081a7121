/*
 * Renews a session with a refresh token and publishes the outcome as a ResultState on the view
 * model's mutableError flow.
 */
package app.auth

import br.cdn.tv.br.stbnative.utils.Resource
import br.cdn.tv.br.stbnative.utils.ResultState

class RenewTokenHandler(private val viewModel: SyncViewModel, private val rtoken: String) {
    suspend fun processRenewal(): Boolean {
        // The Boolean returned is tryEmit's result: true when the flow accepted the state, false
        // when it could not take it without suspending. It does not say whether renewal succeeded.
        return when (val result = viewModel.authRepository.renewToken(rtoken)) {
            is Resource.Error -> viewModel.mutableError.tryEmit(ResultState.Error(Exception(result.message)))
            is Resource.Loading -> viewModel.mutableError.tryEmit(ResultState.Loading)
            is Resource.Success -> {
                // A Success with null data is published as an Error carrying the resource's
                // message.
                result.data?.let { responseData ->
                    viewModel.mutableError.tryEmit(ResultState.Success(responseData))
                } ?: run {
                    viewModel.mutableError.tryEmit(
                        ResultState.Error(
                            Exception(
                                result.message
                            )
                        )
                    )
                }
            }
        }
    }
}
