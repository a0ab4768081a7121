/*
 * Drives the nav bar's width from an animator, copying each animated value into its layout params.
 */
package app.vod

import android.animation.ValueAnimator
import br.cdn.tv.br.stbnative.presentation.VodActivity

class NavBarWidthListener(private val activity: VodActivity, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(anim: ValueAnimator) {
        // Both branches apply the same width, so kind does not change the result.
        when (kind) {
            0 -> {
                // The cast needs an int-valued animator; any other value type throws
                // ClassCastException.
                val desired = anim.animatedValue as Int
                val lp = activity.navBar.layoutParams
                lp.width = desired
                // Reassigning the params makes the view lay out again with the new width.
                activity.navBar.layoutParams = lp
            }
            else -> {
                val desired = anim.animatedValue as Int
                val lp = activity.navBar.layoutParams
                lp.width = desired
                activity.navBar.layoutParams = lp
            }
        }
    }
}
