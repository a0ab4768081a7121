/*
 * Handles the player's end-of-item event for the playback screen. It finishes the activity when no
 * next episode is known. Otherwise it asks the view model for the next VOD using the activity's
 * email, current name and token, at most once per event.
 */
package app.playback

import android.view.View
import androidx.media3.common.Player
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class PlaybackEndListener(
    private val owner: PlaybackActivity,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Only the ended state is handled; with the view model flag false the activity closes.
        if (playbackState != Player.STATE_ENDED) return
        if (!owner.viewModel.hasNextEpisode.value) {
            owner.finish()
            return
        }

        // Requests again when the finished item is still the latest emitted and no countdown card
        // is shown.
        val shouldRequest =
            owner.currentVodName == owner.viewModel.nextEpisode.value?.name &&
                owner.cardCountdown.visibility != View.VISIBLE

        if (shouldRequest) {
            // The return keeps the position check below from sending a second request in the same
            // event.
            owner.viewModel.requestVod(owner.email, owner.currentVodName, owner.token)
            return
        }

        // Position at or past the duration, with no countdown shown, also requests and restarts
        // observing.
        if (owner.player.duration <= owner.player.currentPosition && owner.cardCountdown.visibility != View.VISIBLE) {
            owner.viewModel.requestVod(owner.email, owner.currentVodName, owner.token)
            // Unlike the first branch, this also restarts title collection on the activity.
            owner.collectTitle()
        }
    }
}
