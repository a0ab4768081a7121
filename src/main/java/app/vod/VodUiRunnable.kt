/*
 * Runs one of five UI actions on the VOD activity, chosen by kind: collapse the nav bar, collapse
 * the menu items, reveal content, refresh the token, or return to the splash.
 */
package app.vod

import android.view.View
import br.cdn.tv.br.stbnative.presentation.VodActivity

class VodUiRunnable(private val activity: VodActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                activity.navExpanded = false
                activity.hideNavBar()
            }
            1 -> {
                // The durations 300, 320 and 340 stagger the three buttons so they collapse one
                // after another.
                VodActivity.animateMenuItems(activity.btnHome, expand = false, duration = 300)
                VodActivity.animateMenuItems(activity.btnSearch, expand = false, duration = 320)
                VodActivity.animateMenuItems(activity.btnTv, expand = false, duration = 340)
            }
            2 -> {
                // Hides the splash and shows the nav bar and content.
                activity.splashContainer.visibility = View.GONE
                activity.navBar.visibility = View.VISIBLE
                activity.fragmentContainer.visibility = View.VISIBLE
            }
            3 -> {
                activity.refreshToken()
            }
            else -> {
                // Any kind above 3 undoes kind 2, bringing back the splash and hiding the nav bar
                // and content.
                activity.splashContainer.visibility = View.VISIBLE
                activity.navBar.visibility = View.GONE
                activity.fragmentContainer.visibility = View.GONE
            }
        }
    }
}
