/*
 * Makes a text view visible as soon as the animation it listens to starts; cancel, end and repeat
 * do nothing, so visibility is never reset.
 */
package app.vod

import android.animation.Animator
import android.view.View
import android.widget.TextView

class ShowOnStartListener(private val textView: TextView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        textView.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
