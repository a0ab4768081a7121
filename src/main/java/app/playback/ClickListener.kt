package app.playback

import android.view.View
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class ClickListener(
    private val activity: PlaybackActivity
) : View.OnClickListener {

    /**
     * Hides the countdown card and cancels its timer before playback observation and polling
     * start.
     */
    override fun onClick(v: View?) {
        activity.cardCountdown.visibility = View.GONE
        activity.countdownTimer?.cancel()
        activity.collectTitle()
        activity.collectPlaybackState()
    }
}
