/*
 * A fragment whose view is a four-column Leanback grid fed by its ArrayObjectAdapter, so items
 * added to that adapter show as cards.
 */
package vod

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import rows.CardPresenter

/** The search results: a grid of VOD cards. */
class VodListFragment : Fragment() {
    var adapter: ArrayObjectAdapter? = ArrayObjectAdapter(CardPresenter(""))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VerticalGridView(requireContext()).apply {
            setNumColumns(4)
            // Inside apply, a bare adapter would mean the grid's own property, so the fragment's
            // adapter is reached through this@VodListFragment.
            adapter = ItemBridgeAdapter(this@VodListFragment.adapter)
        }
}
