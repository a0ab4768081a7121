package app.playback

import androidx.media3.common.Player
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class PlaybackStateListener(
    private val activity: PlaybackActivity
) : Player.Listener {

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)

        when (state) {
            Player.STATE_READY -> {
                // Each entry into STATE_READY schedules one TaskRunnable a second later, which
                // then reposts itself while playing.
                activity.playerView.postDelayed(TaskRunnable(activity), 1000)
            }
        }
    }
}
