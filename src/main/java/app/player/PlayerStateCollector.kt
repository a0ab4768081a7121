package app.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * Subscribes to the player fragment's [epgFlow] and handles each latest
 * emission in [EpgUpdateCoroutine] on the main dispatcher.
 */
suspend fun collectPlayerState(fragment: PlayerFragment) {
    // collectLatest cancels the previous update when a newer EPG arrives. This call suspends until
    // the collecting scope is cancelled.
    fragment.channelViewModel.epgFlow.collectLatest { epg ->
        withContext(Dispatchers.Main) {
            // The update touches views, so it runs on the main dispatcher.
            EpgUpdateCoroutine(fragment, epg, null).invokeSuspend(Unit)
        }
    }
}
