package app.playback

import androidx.media3.common.Player
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class PlaybackStateListener(
    private val activity: PlaybackActivity
) : Player.Listener {
    private val task = NextEpisodeCheck(activity)

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)

        when (state) {
            Player.STATE_READY -> {
                // Each entry into STATE_READY schedules the one NextEpisodeCheck a second later, in
                // place of any pending run, and it then reposts itself while playing.
                activity.playerView.removeCallbacks(task)
                activity.playerView.postDelayed(task, 1000)
            }
        }
    }
}
