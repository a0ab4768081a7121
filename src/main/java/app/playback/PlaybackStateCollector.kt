/*
 * Hands each loading value to a PlaybackFlowCollector. collectState suspends until cancelled,
 * because StateFlow collection never ends on its own.
 */
package app.playback

import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class PlaybackStateCollector(
    private val activity: PlaybackActivity
) {

    suspend fun collectState(){
            activity.viewModel.loading.collect(PlaybackFlowCollector(activity))
        }
    }
