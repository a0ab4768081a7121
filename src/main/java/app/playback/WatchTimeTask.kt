/*
 * Reports a fixed watch-time position. Each run launches a new coroutine that calls
 * updateWatchTime with timeMs, so the posting thread does not wait.
 */
package app.playback

import androidx.lifecycle.lifecycleScope
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WatchTimeTask(
    private val activity: PlaybackActivity,
    private val timeMs: Long
) : Runnable {

    override fun run() {
        // Runs WatchTimeUpdater on the IO dispatcher in the activity's lifecycle scope, which ends
        // when the activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            activity.updateWatchTime(timeMs)
        }
    }
}
