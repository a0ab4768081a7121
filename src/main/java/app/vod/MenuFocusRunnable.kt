package app.vod

import br.cdn.tv.br.stbnative.presentation.MainActivity

/**
 * Runs a deferred focus or navigation step. It is posted to a list so it acts after a scroll has
 * been requested. Code 0 and any unlisted code call showSection(0); the other codes focus a list
 * item by adapter position.
 */
class MenuFocusRunnable(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        when(action){
            0 ->{
                activity.showSection(0)
            }
            1 ->{
                // If the item is not laid out yet, findViewHolderForAdapterPosition returns null
                // and nothing happens. Action 1 also clicks the item at selectedPosition after
                // focusing it.
                val viewHolder = activity.binding.contentList.findViewHolderForAdapterPosition(activity.selectedPosition)
                viewHolder?.itemView?.requestFocus()
                viewHolder?.itemView?.performClick()
            }
            2->{
                val viewHolder = activity.binding.menuList.findViewHolderForAdapterPosition(0)
                viewHolder?.itemView?.requestFocus()
            }
            3 ->{
                val viewHolder = activity.binding.contentList.findViewHolderForAdapterPosition(0)
                viewHolder?.itemView?.requestFocus()
            }
            4 ->{
                val viewHolder = activity.binding.menuList.findViewHolderForAdapterPosition(activity.selectedPosition)
                viewHolder?.itemView?.requestFocus()
            }
            5 ->{
                val viewHolder = activity.binding.contentList.findViewHolderForAdapterPosition(0)
                viewHolder?.itemView?.requestFocus()
            }
            else -> {activity.showSection(0)}
        }
    }
}
