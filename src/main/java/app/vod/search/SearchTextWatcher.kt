/*
 * Watches edits to the search input, storing each text as the fragment's query and debouncing
 * searches through the fragment's main-thread handler.
 */
package app.vod.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.repository.VodService
import ui.SearchRunnable

class SearchTextWatcher : TextWatcher {
    private val fragment : VodSearchFragment
    private val vodService : VodService

    constructor(fragment: VodSearchFragment, vodService: VodService){
        this.fragment = fragment
        this.vodService = vodService
    }
    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int,
    ) {
    }
    override fun afterTextChanged(s: Editable?) {
    }
    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        val query = s.toString()
        fragment.query = query

        // Dropping every pending callback first means only the latest edit can start a search.
        fragment.searchHandler.removeCallbacksAndMessages(null)

        // With fewer than three characters, for example "ab", the list is cleared, a hint is shown
        // and focus is pinned to the input. No search is posted.
        if (fragment.query.length < 3) {
            VodSearchFragment.blockFocusNavigation(fragment)
            fragment.listFragment.adapter!!.clear()
            fragment.messageText.text = fragment.getString(R.string.search_few_characters)
            (fragment.messageText as TextView).visibility = View.VISIBLE

            return
        }

        // Search only after one second without further typing
        fragment.searchHandler.postDelayed(SearchRunnable( 4, fragment, vodService), 1000)
    }

}
