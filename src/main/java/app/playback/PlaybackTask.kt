/*
 * One Runnable type for three activity jobs chosen by kind; any kind other than 0 or 1, e.g. 5,
 * moves the time display on.
 */
package app.playback

import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

/** Kind 0 hides the controls, 1 renews the token, 2 moves the time display on. */
class PlaybackTask(private val activity: PlaybackActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.hideControls()
            1 -> activity.refreshToken()
            else -> activity.updateTimeDisplay()
        }
    }
}
