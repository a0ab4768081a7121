/*
 * One listener is built per row, but every row shares the adapter's handler and its single
 * refreshRunnable. This means only the most recently focused row can have a pending 10 s call.
 */
package app.channel.ui

import android.graphics.Color
import android.view.View

/**
 * A channel row's focus: dark text while focused, and after 10 s resting on it the main screen
 * is told; any focus change cancels the pending call.
 */
class ChannelRowFocusListener(
    private val adapter: ChannelAdapter,
    private val position: Int,
    private val holder: ChannelViewHolder
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Removing first makes only the latest focus count: moving from one row to the next
        // restarts the full 10 s.
        adapter.handler.removeCallbacks(adapter.refreshRunnable)
        if (hasFocus) {
            holder.nameText.setTextColor(Color.BLACK)
            adapter.handler.postDelayed(adapter.refreshRunnable, 10000L)
        } else {
            holder.nameText.setTextColor(Color.WHITE)
        }
    }
}
