/*
 * Keeps the activity's position locked and its controls shown during a time-bar drag, and seeks
 * only when the drag ends.
 */
package app.playback

import androidx.media3.ui.TimeBar
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class PlaybackScrubListener(
    private val owner: PlaybackActivity,
) : TimeBar.OnScrubListener {
    override fun onScrubStart(
        timeBar: TimeBar,
        position: Long,
    ) {
        owner.positionLocked = true
        owner.showControls()
    }

    override fun onScrubMove(
        timeBar: TimeBar,
        position: Long,
    ) {
        owner.positionLocked = true
        owner.showControls()
    }

    override fun onScrubStop(
        timeBar: TimeBar,
        position: Long,
        canceled: Boolean,
    ) {
        // The seek happens even when the drag was canceled.
        owner.player.seekTo(position)
        owner.positionLocked = false
    }
}
