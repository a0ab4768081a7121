/*
 * Click action for PlayerFragment. Kind 0 shows the progress bar, resets stream state and starts
 * playback, in that order; any other kind only sets isReturning.
 */
package app.player

import android.view.View
import app.core.ClickAction

class PlayerStartAction(private val fragment: PlayerFragment, private val kind: Int) :
    ClickAction {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                fragment.playerBinding.progressBar.visibility = View.VISIBLE
                fragment.resetStreamState()
                fragment.startPlayback()
            }

            else -> fragment.isReturning = true
        }
        return Unit
    }
}
