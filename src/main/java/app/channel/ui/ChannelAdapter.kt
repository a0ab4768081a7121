/*
 * Binds a fixed list of channels to rows that reuse the category item layout, showing "number -
 * name" and a round logo whose URL is built from the prefix and the channel's logo field. Each
 * holder gets the ContentLoader when it is created. Every bind attaches a ChannelClickListener and
 * a ChannelRowFocusListener that hold this adapter and the row position. The fragment field must
 * be set before clicks can reach the player.
 */
package app.channel.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import app.dispatch.TaskRunnable

import app.loader.ContentLoader

import app.databinding.CategoryItemBinding

import app.player.PlayerFragment

import coil.load
import coil.transform.CircleCropTransformation

class ChannelAdapter(
    private val menuItems: List<ChannelData>,
    val selectListener: ChannelRestListener,
    private val imageUrlPrefix: String,
    private val focusListener: ContentLoader
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by ChannelClickListener; while it is null, a click only clears the row's selection and
     * gives focus back to it.
     */
    var fragment: PlayerFragment? = null

    val handler = Handler(Looper.getMainLooper())
    val refreshRunnable = TaskRunnable(this, 23)

    override fun getItemCount(): Int = menuItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChannelViewHolder(binding, focusListener)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns ChannelViewHolder.
        val viewHolder = holder as ChannelViewHolder
        val channel = menuItems[position]

        val drawable = CircularProgressDrawable(viewHolder.logoImage.context).apply {
            strokeWidth = 5f
            centerRadius = 30f
            start()
        }

        // For example, number 5 and name "News" give "5 - News ", with a trailing space.
        val channelName = "${channel.number} - ${channel.name} "
        viewHolder.nameText.text = channelName

        val logoUrl = channel.logo
        // Only a stored premium value that parses as true selects "premium". For example, prefix P
        // and logo "abc" then give "Pabc_50_50?apptype=premium".
        val apptype = if (Config(
                viewHolder.logoImage.context,
                viewHolder.logoImage.context.getSharedPreferences("Storage", Context.MODE_PRIVATE)
            ).get(PropertiesEnum.IS_PREMIUM).toBoolean()
        ) "premium" else "app"
        val imageUrl = "${imageUrlPrefix}${logoUrl}_50_50?apptype=${apptype}"

        viewHolder.logoImage.load(imageUrl) {
            crossfade(100)
            transformations(CircleCropTransformation())
            placeholder(R.drawable.logo_placeholder)
            // Both outcomes set visibility, because a recycled holder hidden by an earlier failed
            // load would otherwise stay hidden.
            listener(
                onError = { _, _ -> viewHolder.logoImage.visibility = View.GONE },
                onSuccess = { _, _ -> viewHolder.logoImage.visibility = View.VISIBLE }
            )
        }

        // Both listeners capture the position at bind time. The click listener also holds the
        // holder so it can reset selection and focus after handling the click.
        viewHolder.itemView.setOnClickListener(ChannelClickListener(this, position, channel, viewHolder))
        viewHolder.itemView.setOnFocusChangeListener(ChannelRowFocusListener(this, position, viewHolder))
    }
}
