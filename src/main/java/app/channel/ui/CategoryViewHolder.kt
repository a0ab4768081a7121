/*
 * Holds one category_item row's views for the category and channel lists. nameText and textView
 * are the same name view under two fields, and @JvmField makes both plain Java fields.
 */
package app.channel.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryItemBinding
import com.google.android.material.imageview.ShapeableImageView

class CategoryViewHolder(binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    @JvmField
    val nameText: TextView = binding.name
    @JvmField
    val textView: TextView = binding.name
    val logoImage: ShapeableImageView = binding.logo
}
