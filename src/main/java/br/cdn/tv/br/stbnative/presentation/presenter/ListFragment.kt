/*
 * Builds a Leanback rows screen in which each addRow call appends one horizontal row of cards to
 * the single shared rowsAdapter. The row presenter is set up once, when the fragment is
 * constructed: it has category headers but no shadows, no selection dimming and no rounded child
 * corners. onViewCreated attaches that adapter and the selection and click listeners, so rows
 * added before or after the view exists end up in the same list. The base URL is read from the
 * arguments in onCreate and handed to every CardPresenter, so addRow must not run before onCreate.
 */
package br.cdn.tv.br.stbnative.presentation.presenter

import content.ContentLoader
import content.ListDataSource
import rows.BaseRowsFragment
import rows.CardPresenter
import rows.CustomRowPresenter
import rows.ItemClickListener
import rows.ItemSelectedListener
import rows.CategoryHeaderPresenter
import androidx.compose.runtime.internal.StabilityInferred
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import android.os.Bundle
import android.view.View
import br.cdn.tv.br.stbnative.R

@StabilityInferred(parameters = 0)
class ListFragment : BaseRowsFragment() {

    val rowsAdapter = ArrayObjectAdapter(CustomRowPresenter(0).apply {
        headerPresenter = CategoryHeaderPresenter()
        shadowEnabled = false
        selectEffectEnabled = false
        enableChildRoundedCorners(false)
    })

    lateinit var baseUrl: String

    lateinit var contentLoader: ContentLoader
    lateinit var listDataSource: ListDataSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "baseUrl" argument gives an empty string instead of leaving the lateinit
        // unset.
        baseUrl = arguments?.getString("baseUrl") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = rowsAdapter
        onItemViewSelectedListener = ItemSelectedListener(this)
        onItemViewClickedListener = ItemClickListener(this)
    }

    fun addRow(data: Map<String, Any?>) {
        val presenter = CardPresenter(baseUrl)
        val listRowAdapter = ArrayObjectAdapter(presenter)
        // Only the map's values become cards, in the map's iteration order, and the keys are
        // dropped. An empty map still adds a row that has no cards.
        data.onEachIndexed { _, (_, entry) ->
            listRowAdapter.add(entry)
        }
        // Every row gets the same placeholder header text, whatever data it holds.
        val categoryName = getString(R.string.category_placeholder)
        val header = HeaderItem(categoryName)
        rowsAdapter.add(ListRow(header, listRowAdapter))
    }
}
