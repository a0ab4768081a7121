/*
 * A Runnable run on DetailActivity's UI thread that either advances the timeout countdown or
 * switches the buttons, spinner and loading indicator between the loading and loaded states.
 */
package app.vod

import android.view.View
import br.cdn.tv.br.stbnative.presentation.DetailActivity

// kind 0: countdown tick, 1: show the loading state, anything else: show the loaded details
class DetailRefreshTask(private val activity: DetailActivity, private val kind: Int): Runnable {

    override fun run() {
        if(kind == 0) {
            activity.timeoutSeconds -= 1
            // For example, timeoutSeconds 1 becomes 0 and calls setupVodView, while 3 becomes 2
            // and calls startTimeoutCountdown.
            if(activity.timeoutSeconds <= 0) {
                activity.setupVodView()
            }
            else {
                activity.startTimeoutCountdown()
            }
        } else if (kind == 1) {
            activity.loading.visibility = View.VISIBLE
            activity.returnButton.visibility = View.GONE
            activity.playButton.visibility = View.GONE
            activity.spinner.visibility = View.GONE
        } else {
            activity.loading.visibility = View.GONE
            activity.returnButton.visibility = View.VISIBLE
            activity.playButton.visibility = View.VISIBLE
            // The spinner stays hidden for single titles, where vodExtras is null or empty.
            activity.spinner.visibility =
                if(activity.vodExtras.isNullOrEmpty()) View.GONE
                else View.VISIBLE
        }
    }
}
