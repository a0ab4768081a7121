/*
 * Drives a details fragment's retry countdown: type 0 only redraws the remaining seconds, and any
 * other type decrements them, then either calls showWithDelay again or, at zero or below, replaces
 * the fragment with a new one.
 */
package app.vod

import br.cdn.tv.br.stbnative.presentation.VodActivity

class CountdownRunnable(private val fragment: VodDetailsFragment, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                fragment.timeoutTextView.text = "${fragment.hideDelay}s"
            }
            else -> {
                fragment.hideDelay--
                if (fragment.hideDelay <= 0) {
                    // Countdown finished: reload with a fresh fragment
                    val activity = fragment.activity as VodActivity
                    activity.replaceFragment(VodDetailsFragment())
                } else {
                    fragment.showWithDelay()
                }
            }
        }
    }
}
