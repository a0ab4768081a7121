/*
 * A RecyclerView holder for one provider row, built on a ConstraintLayout, whose name view is set
 * after construction.
 */
package search

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ProviderViewHolder(itemView: ConstraintLayout) : RecyclerView.ViewHolder(itemView) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var nameView: TextView
}
