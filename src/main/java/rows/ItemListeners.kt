/*
 * Leanback row listeners that pass a card's events on to a ListFragment. A selected item goes to
 * the fragment's contentLoader, and a clicked VOD item goes to its listDataSource's itemClick,
 * along with the item's name, its title and the row's header name.
 */
package rows

import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.remote.responses.VodDTO
import br.cdn.tv.br.stbnative.presentation.presenter.ListFragment

/** A selected card goes to the list's contentLoader. */
class ItemSelectedListener(private val fragment: ListFragment) : OnItemViewSelectedListener {
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // A null item is dropped here, so contentLoader never receives one.
        if (item != null) fragment.contentLoader(item)
    }
}

/** A clicked card goes to the list's listDataSource. */
class ItemClickListener(private val fragment: ListFragment) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Row?) {
        // Only these two types lead anywhere, and any other item is ignored. A VodDTO passes null
        // as the first argument and a VODFullInfo passes itself. The header name is null when the
        // row or its header is null.
        when (item) {
            is VodDTO -> fragment.listDataSource.itemClick(null, listOf(item.name), item.portugueseTitle, row?.headerItem?.name, null, null)
            is VODFullInfo -> fragment.listDataSource.itemClick(item, listOf(item.name), item.portugueseTitle, row?.headerItem?.name, null, null)
        }
    }
}
