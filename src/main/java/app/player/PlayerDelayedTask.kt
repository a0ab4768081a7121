/*
 * Holds delayed steps posted for PlayerFragment, chosen by kind. Kind 0 handles a back press that
 * may exit: the first press sets isExiting, shows a snackbar and posts kind 1. Kind 1 clears
 * isExiting after 2 s, so a second press must come within that window to finish the activity and
 * end the process. Other kinds hide the controls and set the dim view fully opaque.
 */
package app.player

import br.cdn.tv.br.stbnative.R
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import snackbar.SnackBarFactory
import com.google.android.material.snackbar.Snackbar
import kotlin.system.exitProcess

class PlayerDelayedTask(private val fragment: PlayerFragment, private val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = fragment.mainActivity
                // With the menu open on home and no back stack, the press only hides controls and
                // does not arm the exit.
                if (activity.isMenuOpen() && activity.backCount == 0 && activity.isHomeShown()) {
                    activity.hideControls()
                } else if (fragment.isExiting) {
                    fragment.requireActivity().finish()
                    exitProcess(-1)
                } else {
                    fragment.isExiting = true
                    SnackBarFactory.make(
                        fragment.playerBinding.root as ConstraintLayout,
                        Snackbar.LENGTH_SHORT,
                        fragment.getString(R.string.exit_on_click)
                    ).show()
                    val handler = Handler()
                    handler.postDelayed(PlayerDelayedTask(fragment, 1), 2000)
                }
            }
            1 -> fragment.isExiting = false
            else -> {
                val activity = fragment.mainActivity
                activity.hideControls()
                activity.binding.dimView.alpha = 1f
            }
        }
    }
}
