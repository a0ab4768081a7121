/*
 * Leanback presenter for VOD cards. onCreateViewHolder makes a focusable 320x180 ImageCardView,
 * and onBindViewHolder picks a name and title by the item's type and loads the thumbnail through
 * getImage. onUnbindViewHolder clears the image so that a recycled card shows no stale picture.
 */
package rows

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.remote.responses.VodDTO
import br.cdn.tv.br.stbnative.data.remote.responses.VodSearchDTO
import br.cdn.tv.br.stbnative.utils.getImage

/**
 * A VOD card: its thumbnail from {baseUrl}/images/{name}_thumbnail.png_320_180 and its title; an
 * empty baseUrl means the configured one.
 */
class CardPresenter(private val baseUrl: String) : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // A card draws with the Leanback theme's card styles, whatever the screen's theme.
        val card = ImageCardView(ContextThemeWrapper(parent.context, androidx.leanback.R.style.Theme_Leanback)).apply {
            isFocusable = true
            isFocusableInTouchMode = true
            setMainImageDimensions(320, 180)
            // The title shows under every card, selected or not (the search grid selects none).
            infoVisibility = androidx.leanback.widget.BaseCardView.CARD_REGION_VISIBLE_ALWAYS
        }
        return ViewHolder(card)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val card = viewHolder.view as ImageCardView
        // The name builds the image address and the title is shown. VODFullInfo prefers the
        // metadata's Portuguese title, and any other type uses toString for both, so a null item
        // shows as null.
        val (name, title) = when (item) {
            is VodDTO -> item.name to item.portugueseTitle
            is VODFullInfo -> item.name.toString() to (item.metadata?.portugueseTitle ?: item.portugueseTitle)
            is VodSearchDTO -> item.name to item.name
            else -> item.toString() to item.toString()
        }
        card.titleText = title
        // With an empty baseUrl, every bind builds a Config over the Storage preferences to read
        // BASE_URL.
        val base = baseUrl.ifEmpty {
            Config(card.context, card.context.getSharedPreferences("Storage", Context.MODE_PRIVATE)).get(PropertiesEnum.BASE_URL)
        }
        // A base B and the name abc give B/images/abc_thumbnail.png_320_180.
        val url = "$base/images/${name}_thumbnail.png_320_180"
        // card_background is shown when the load fails, and a null mainImageView throws.
        getImage(url, card.context).load(url).error(R.drawable.card_background).into(card.mainImageView!!)
    }

    /**
     * Clearing the image stops a recycled card from showing the previous item's picture.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).mainImage = null
    }
}
