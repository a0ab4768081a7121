/*
 * Renews the session token through the auth repository and publishes only a successful result to
 * channelTokenState.
 */
package app.player

import android.util.Log
import br.cdn.tv.br.stbnative.utils.Resource

class TokenRefresher(
    private val viewModel: ChannelViewModel,
    private val token: String
) {
    /**
     * Error and Loading are only logged, so any earlier token in channelTokenState is left
     * unchanged.
     */
    suspend operator fun invoke() = viewModel.authRepository.renewToken(token).let {
        when(it) {
            is Resource.Error -> Log.d("TAG", "refreshToken: Error")
            is Resource.Loading -> Log.d("TAG", "refreshToken: Loading")
            is Resource.Success -> viewModel.channelTokenState.tryEmit(it.data)
        }
    }
}
