/*
 * Handles a provider row's click by building a kind 22 DispatchedRunnable with the provider's edge
 * and the adapter's host. It runs the runnable at once, on the clicking thread.
 */
package click

import android.view.View
import br.cdn.tv.br.stbnative.data.remote.responses.Provider
import search.ProviderAdapter
import ui.DispatchedRunnable

/** A provider row's click: hands the provider's edge back to the login screen. */
class ButtonClickListener(
    private val adapter: ProviderAdapter,
    private val position: Int,
    private val provider: Provider
) : View.OnClickListener {
    override fun onClick(v: View?) {
        DispatchedRunnable(22, provider.edge, adapter.host).run()
    }
}
