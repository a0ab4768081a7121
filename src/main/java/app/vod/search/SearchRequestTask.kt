/*
 * Runs one VOD search for the fragment's current query and renders the result into the fragment's
 * views. When the search has items, the list is refilled and the input's next-focus targets are
 * cleared so focus can leave it. When it is empty or fails, a message is shown and
 * blockFocusNavigation pins focus to the input.
 */
package app.vod.search

import android.os.Build
import android.view.View
import android.widget.TextView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.remote.responses.VodSearchDTO
import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRequestTask {
    private val vodService : VodService
    private val fragment : VodSearchFragment
    suspend fun run() {
            // The query is read once here, so text typed while the search runs is not part of it.
            val query = fragment.query

            val vodResult = vodService.searchVod(query)

            // Views may only be changed on the main thread, so rendering switches there once the
            // search returns.
            withContext(Dispatchers.Main) {
                when(vodResult.status) {
                    Status.SUCCESS -> {
                        // Clearing on every success keeps old results from mixing with new ones.
                        fragment.listFragment.adapter!!.clear()
                        // Null data is treated the same as an empty list.
                        if ((vodResult.data as Collection<*>?)?.isNotEmpty() == true) {
                            (fragment.messageText as TextView).visibility = View.INVISIBLE

                            val listFragment = fragment.listFragment
                            (vodResult.data as List<VodSearchDTO>).forEach { video ->
                                listFragment.adapter!!.add(video)
                            }
                            // NO_ID removes the self-references set by blockFocusNavigation,
                            // letting D-pad focus move down, forward or right into the results.
                            fragment.searchInput.nextFocusDownId = View.NO_ID
                            fragment.searchInput.nextFocusForwardId = View.NO_ID;
                            fragment.searchInput.nextFocusRightId = View.NO_ID
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                util.TimeAndFocusHelpers.clearNextClusterForward(fragment.searchInput)
                            }
                        } else {
                            VodSearchFragment.blockFocusNavigation(fragment);
                            (fragment.messageText as TextView).text = fragment.getString(R.string.no_results)
                            (fragment.messageText as TextView).visibility = View.VISIBLE;
                        }
                    }
                    Status.ERROR -> {
                        VodSearchFragment.blockFocusNavigation(fragment);
                        (fragment.messageText as TextView).text = fragment.getString(R.string.server_error);
                        (fragment.messageText as TextView).visibility = View.VISIBLE;
                    }
                }
            }
        }

    constructor(vodService: VodService, fragment: VodSearchFragment){
        this.vodService = vodService
        this.fragment = fragment
    }
}
