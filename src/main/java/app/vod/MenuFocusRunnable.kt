package app.vod

import br.cdn.tv.br.stbnative.presentation.MainActivity

/**
 * Meant to be posted: findViewHolderForAdapterPosition returns null for rows not yet laid out, and
 * then nothing happens.
 */
class MenuFocusRunnable(private val activity: MainActivity, private val action: Int) : Runnable {
    override fun run() {
        val a = activity
        when(action){
            0 ->{
                a.showSection(0)
            }
            1 ->{
                val viewHolder = a.binding.contentList.findViewHolderForAdapterPosition(a.selectedPosition)
                viewHolder?.itemView?.requestFocus()
                // Clicking after focusing fires the selected item's own click handling.
                viewHolder?.itemView?.performClick()
            }
            2->{
                val viewHolder = a.binding.menuList.findViewHolderForAdapterPosition(0)
                viewHolder?.itemView?.requestFocus()
            }
            3 ->{
                val viewHolder = a.binding.contentList.findViewHolderForAdapterPosition(0)
                viewHolder?.itemView?.requestFocus()
            }
            4 ->{
                val viewHolder = a.binding.menuList.findViewHolderForAdapterPosition(a.selectedPosition)
                viewHolder?.itemView?.requestFocus()
            }
            5 ->{
                val viewHolder = a.binding.contentList.findViewHolderForAdapterPosition(0)
                viewHolder?.itemView?.requestFocus()
            }
            else -> {a.showSection(0)}
        }
    }
}
