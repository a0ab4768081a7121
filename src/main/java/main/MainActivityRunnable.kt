/*
 * Scrolls the drawer's channel list to activity.selectedPosition and focuses that row.
 */
package main

import br.cdn.tv.br.stbnative.presentation.MainActivity

/** Kind 6: once the channel list is filled, focus goes to its selected row. */
class MainActivityRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        val list = activity.binding.channelRecycler
        // scrollToPosition only schedules the scroll, so the row's holder may not exist yet, and
        // then the list itself takes focus.
        list.scrollToPosition(activity.selectedPosition)
        (list.findViewHolderForAdapterPosition(activity.selectedPosition)?.itemView ?: list).requestFocus()
    }
}
