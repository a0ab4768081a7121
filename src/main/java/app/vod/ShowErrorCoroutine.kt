/*
 * Shows the error panel and hides the VOD panel, the reverse of showCategories.
 */
package app.vod

import android.view.View

internal fun showError(fragment: VodDetailsFragment) {
    fragment.errorFrag.visibility = View.VISIBLE
    fragment.vodFrag.visibility = View.GONE
}
