/*
 * Turns category data into list rows off the UI thread and hands each row to the handler's thread.
 */
package app.list

import android.os.Handler
import br.cdn.tv.br.stbnative.data.remote.responses.CategoryDTO
import br.cdn.tv.br.stbnative.presentation.presenter.ListFragment

/** Adds one row to the list for each category, its VODs keyed by name, on the handler's thread. */
class ListUpdateRunnable(
    private val categories: List<Any>?,
    private val listFragment: ListFragment,
    private val kind: Int,
    private val handler: Handler
) : Runnable {
    override fun run() {
        // A null list adds no rows.
        for (category in categories.orEmpty()) {
            // Any element that is not a CategoryDTO throws here; for two VODs with the same name,
            // only the last one is kept.
            val vods = (category as CategoryDTO).vods.associateBy { it.name }
            // One post per category, so the rows arrive in category order.
            handler.post { listFragment.addRow(vods) }
        }
    }
}
