/*
 * A Runnable that starts a search without blocking its caller: run only launches a coroutine and
 * returns.
 */
package ui

import androidx.lifecycle.lifecycleScope
import app.vod.search.SearchRequestTask
import app.vod.search.VodSearchFragment
import br.cdn.tv.br.stbnative.data.repository.VodService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Kind 4: runs the search for the fragment's current query. */
class SearchRunnable(private val kind: Int, private val fragment: VodSearchFragment, private val vodService: VodService) : Runnable {
    override fun run() {
        // The coroutine runs on the IO dispatcher in the fragment's lifecycleScope, so it is
        // cancelled when the fragment is destroyed.
        fragment.lifecycleScope.launch(Dispatchers.IO) { SearchRequestTask(vodService, fragment).run() }
    }
}
