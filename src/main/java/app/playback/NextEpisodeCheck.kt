/*
 * A self-reposting one-second tick on playerView that compares the player's position with its
 * duration. Near the start it cancels any countdown. About ten seconds before the last five it
 * opens the next-episode card once. At the end it hides the card and restarts collection. Its
 * state lives on the activity: countdownStarted, countdownTimer and cardCountdown, which
 * PlaybackEndListener also reads.
 */
package app.playback

import android.view.View
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class NextEpisodeCheck(
    private val activity: PlaybackActivity
) : Runnable {

    override fun run() {
        val playerDuration = activity.player.duration
        // Example: duration 60000 ms gives countdownStart 55000, and the final check fires at
        // 60000.
        val countdownStart = playerDuration - 5000
        // Example: position 45000 in a 60000 ms item gives remaining 55000 - 45000 = 10000, which
        // is inside the window below.
        val currentPos = activity.player.currentPosition

        // Near the start of an item, any countdown left from before is cancelled and hidden.
        if (currentPos < 3000) {
            activity.countdownTimer?.cancel()
            activity.cardCountdown.visibility = View.GONE
        }

        if (!activity.countdownStarted) {
            val remaining = countdownStart - currentPos
            // Window is 9000 to 10500 ms before countdownStart, i.e. position 44500 to 46000 for a
            // 60000 ms item. At 1.5 s wide with 1 s ticks, at least one tick falls inside it while
            // playing.
            if (remaining <= 10500 && currentPos > 0 && remaining >= 9000 && activity.cardCountdown.visibility != View.VISIBLE) {
                // Only opened when the view model reports a next episode; otherwise the tick does
                // nothing here, and later ticks check again.
                if (activity.viewModel.hasNextEpisode.value) {
                    // Set before the request so later ticks inside the window do not repeat it.
                    activity.countdownStarted = true

                    activity.viewModel.requestVod(
                        activity.email,
                        activity.currentVodName,
                        activity.token
                    )

                    // Read right after the request; if loading is already over, the card keeps its
                    // current text, which PlaybackFlowCollector updates.
                    if (activity.viewModel.loading.value) {
                        activity.tvCountdown.text = activity.getString(R.string.loading)
                    }

                    activity.cardCountdown.visibility = View.VISIBLE
                    activity.cardCountdown.requestFocus()

                    // Stored on the activity so that a later tick near the start of an item can
                    // cancel it.
                    activity.countdownTimer = PlaybackCountdownTimer(
                        activity
                    ).apply { start() }
                }
            }
        }

        if (activity.player.isPlaying) {
            // Reposts only while playing; after a pause, the next STATE_READY starts a new loop.
            activity.playerView.postDelayed(this, 1000)
        }

        // Equal to player duration, so this runs once playback reaches the end.
        if (currentPos >= countdownStart + 5000) {
            activity.circularProgressIndicator.setProgress(100)
            activity.cardCountdown.visibility = View.GONE
            // Restarts the activity's title and playback-state collection once the end is reached.
            activity.collectTitle()
            activity.collectPlaybackState()
        }
    }
}
