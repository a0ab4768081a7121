/*
 * Renews the token and then loads the parental password with it. The renewal blocks an IO thread
 * until channelTokenState is set. The password flow is then collected into the view model through
 * StateCollector.
 */
package app.player

import app.common.StateCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ParPassLoader(
    private val viewModel: ChannelViewModel,
    private val token: String
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Awaiting here ensures channelTokenFlow has been updated before it is read below.
        coroutineScope.async {
            BlockingTokenRefresh(viewModel, token).invoke()
        }.await()

        // If the renewal failed, this is the earlier token or "" when none was ever set.
        viewModel.passwordRepository.getParPass(
            (viewModel.channelTokenFlow.value?.token ?: "")
        ).collect(StateCollector(viewModel, 2))
    }
}
