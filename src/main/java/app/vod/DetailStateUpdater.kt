package app.vod

import br.cdn.tv.br.stbnative.presentation.DetailActivity
import ui.DispatchedRunnable
import kotlin.jvm.internal.G_2

class DetailStateUpdater(private val activity: DetailActivity, private val ref: G_2) {

    suspend fun run() {
        val a = activity
        a.vodBought = DetailActivity.checkVodBought(a)
        if (a.vodBought) {
            DetailActivity.showPurchaseIcon(a)
        } else {
            // Only the unbought path posts work to the UI thread, tagged 21 and carrying ref.
            a.runOnUiThread(DispatchedRunnable(21, a, ref))
        }
    }
}
