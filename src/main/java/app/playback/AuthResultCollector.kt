/*
 * Relays a flow into events. emit suspends while the eight extra buffer slots are full, and an
 * event is dropped when no one is subscribed.
 */
package app.playback

import app.auth.SyncViewModel
import kotlinx.coroutines.flow.FlowCollector
import unnamed.AuthEvent

/** Hands each login event on to the view model's events. */
class AuthResultCollector(private val viewModel: SyncViewModel, private val kind: Int) : FlowCollector<AuthEvent> {
    override suspend fun emit(value: AuthEvent) {
        viewModel.events.emit(value)
    }
}
