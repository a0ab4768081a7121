/*
 * Inflates the row layout and binds its two views by id.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.cdn.tv.br.stbnative.R
import com.google.android.material.imageview.ShapeableImageView

/** View binding of R.layout.category_item, the row of the category and channel lists. */
class CategoryItemBinding(val root: View, val name: TextView, val logo: ShapeableImageView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CategoryItemBinding {
            // When attachToParent is true and a parent is given, inflate returns the parent, so
            // root is the parent and the ids are looked up in its whole tree.
            val view = inflater.inflate(R.layout.category_item, parent, attachToParent)
            // requireViewById throws if an id is missing, so a layout without name or logo fails
            // here rather than later.
            return CategoryItemBinding(view, view.requireViewById(R.id.name), view.requireViewById(R.id.logo))
        }
    }
}
