/*
 * Exposes the name text and logo image views of the category item layout so that ChannelAdapter
 * can fill them on each bind.
 */
package app.channel.ui

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

import app.databinding.CategoryItemBinding
import app.loader.ContentLoader

class ChannelViewHolder(binding: CategoryItemBinding, onItemFocused: ContentLoader) :
    RecyclerView.ViewHolder(binding.root) {
    val nameText: TextView = binding.name
    val logoImage: ShapeableImageView = binding.logo
}
