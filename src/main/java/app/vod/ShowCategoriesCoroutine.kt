/*
 * Hands the loaded items to a ListUpdateRunnable on a new background thread, passing it a
 * main-looper Handler, then swaps the error panel for the VOD panel and focuses the list view.
 */
package app.vod

import android.os.Handler
import android.os.Looper
import android.view.View
import app.list.ListUpdateRunnable
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError

internal fun showCategories(fragment: VodDetailsFragment, resource: ResourceSuccessError<List<Any>>) {
    val listPresenter = fragment.listFragment
    val categories = resource.data
    val handler = Handler(Looper.getMainLooper())
    Thread(ListUpdateRunnable(categories, listPresenter, 0, handler)).start()
    fragment.vodFrag.visibility = View.VISIBLE
    fragment.errorFrag.visibility = View.GONE
    val v = fragment.listFragment.view
    v?.requestFocus()
    v!!
}
