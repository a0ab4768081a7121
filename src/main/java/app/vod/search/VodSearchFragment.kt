/*
 * Hosts the VOD search screen: an input, a message line and a child VodListFragment that holds the
 * results. onViewCreated wires these views and attaches a key listener and a SearchTextWatcher
 * that share one VodService. query, searchHandler and the lateinit views are the state that the
 * watcher and SearchRequestTask read and update. pref must be assigned before onViewCreated runs.
 */
package app.vod.search

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.utils.Config
import app.vod.DetailKeyListener
import vod.VodListFragment

class VodSearchFragment : BaseVodFragment() {

    lateinit var pref: SharedPreferences
    var query = ""
    /**
     * Bound to the main looper, so posted searches run on the UI thread and the watcher can cancel
     * them all at once.
     */
    val searchHandler = Handler(Looper.getMainLooper())
    lateinit var searchInput: EditText
    lateinit var messageText: TextView
    lateinit var listFragment: VodListFragment

    companion object {
        // Keeps focus on the search input while there are no results to move to
        fun blockFocusNavigation(fragment: VodSearchFragment) {
            val searchInput = fragment.searchInput;
            // Pointing each direction back at the input makes a D-pad press in that direction keep
            // focus where it is.
            searchInput.nextFocusDownId = searchInput.id;
            searchInput.nextFocusForwardId = searchInput.id;
            searchInput.nextFocusRightId = searchInput.id;

            // nextClusterForwardId exists only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                searchInput.nextClusterForwardId = searchInput.id;
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_vod_search, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // This is assigned before the watcher is attached, because the watcher clears this
        // fragment's adapter on short input.
        listFragment = VodListFragment()
        searchInput = view.findViewById<EditText>(R.id.search_input)
        messageText = view.findViewById<TextView>(R.id.search_message_text)
        childFragmentManager.beginTransaction().apply {
            add(R.id.search_list_container, listFragment)
            commit()
        }

        val config = Config(requireContext(), pref)
        val vodService = VodService(config, pref, requireContext())

        searchInput.setOnKeyListener(DetailKeyListener(this, 3))
        searchInput.addTextChangedListener(SearchTextWatcher(this, vodService))
    }
}
