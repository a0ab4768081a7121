/*
 * Runs the suspending token renewal to completion and blocks the calling thread until it ends.
 */
package app.player

import kotlinx.coroutines.runBlocking

class BlockingTokenRefresh(val viewModel: ChannelViewModel, val token: String) {

    fun invoke() = runBlocking {
        TokenRefresher(viewModel, token).invoke()
    }
}
