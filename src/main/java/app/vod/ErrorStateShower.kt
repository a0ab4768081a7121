/*
 * Shows DetailActivity's error pane and hides the VOD pane, the reverse of DetailContentLoader's
 * first step.
 */
package app.vod

import android.view.View
import br.cdn.tv.br.stbnative.presentation.DetailActivity

class ErrorStateShower(private val activity: DetailActivity) {
    suspend fun show() {
        with(activity) {
            errorFrag.visibility = View.VISIBLE
            vodFrag.visibility = View.GONE
        }
    }
}
