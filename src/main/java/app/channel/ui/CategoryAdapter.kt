/*
 * Binds a fixed list of categories to RecyclerView rows, each showing the category name and a
 * round logo loaded from a URL built from the given prefix. Every bind attaches a focus listener
 * and a CategoryClickListener that holds this adapter, the row position and its category. Clicks
 * only act once the fragment field has been set.
 */
package app.channel.ui

import app.dispatch.TaskRunnable

import app.databinding.CategoryItemBinding

import app.player.PlayerFragment

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.MultiFocusListener
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load
import coil.transform.CircleCropTransformation

class CategoryAdapter(
    private val list: List<Categories>,
    private val imageUrlPrefix: String,
    @JvmField val clickListener: CategoryRestListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the owner after construction; while it is null, CategoryClickListener does nothing on
     * a row click.
     */
    var fragment: PlayerFragment? = null

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val refreshRunnable = TaskRunnable(this, 22)

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns CategoryViewHolder.
        val viewHolder = holder as CategoryViewHolder
        val category = list[position]
        val categoryName = category.name

        viewHolder.nameText.text = categoryName

        val logoUrl = category.favicon
        // The premium flag is read again from the Storage preferences on every bind; only a value
        // that parses as true, ignoring case, selects premium.
        val apptype =
            if (Config(
                    viewHolder.logoImage.context,
                    viewHolder.logoImage.context.getSharedPreferences("Storage", Context.MODE_PRIVATE)
                ).get(PropertiesEnum.IS_PREMIUM).toBoolean()
            ) "premium" else "app"
        // For example, prefix P and favicon "news" without the premium flag give
        // "Pnews_50_50?apptype=app".
        val imageUrl = "${imageUrlPrefix}${logoUrl}_50_50?apptype=${apptype}"

        viewHolder.logoImage.load(imageUrl) {
            crossfade(100)
            transformations(CircleCropTransformation())
            placeholder(R.drawable.logo_placeholder)
            // Visibility is set on both outcomes because holders are recycled: without onSuccess,
            // a row reused after a failed load would keep its logo hidden.
            listener(
                onError = { request, _ -> viewHolder.logoImage.visibility = View.GONE },
                onSuccess = { request, _ -> viewHolder.logoImage.visibility = View.VISIBLE }
            )
        }

        viewHolder.itemView.setOnFocusChangeListener(MultiFocusListener(2, this, viewHolder))

        // The listener captures the position and category at bind time, and they stay that way
        // until the row is bound again.
        viewHolder.itemView.setOnClickListener(CategoryClickListener(this, position, category))
    }
}
