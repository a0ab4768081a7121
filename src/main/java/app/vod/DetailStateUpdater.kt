package app.vod

import br.cdn.tv.br.stbnative.presentation.DetailActivity
import ui.DispatchedRunnable
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref

/**
 * The purchase state on the play button: ic_purchased and the play label when the title is
 * bought, else its price to rent it (or that it is unavailable). Returns the button's background.
 */
suspend fun checkPurchase(activity: DetailActivity): Any? {
    val background = Ref.ObjectRef<Drawable?>()
    DetailStateUpdater(activity, background).run()
    if (activity.vodBought) activity.runOnUiThread(DispatchedRunnable(20, activity, activity.playButton.background))
    return background.element
}

class DetailStateUpdater(private val activity: DetailActivity, private val ref: Ref.ObjectRef<Drawable?>) {

    suspend fun run() {
        activity.vodBought = DetailActivity.checkVodBought(activity)
        if (activity.vodBought) {
            DetailActivity.showPurchaseIcon(activity)
        } else {
            // Only the unbought path posts work to the UI thread, tagged 21 and carrying ref.
            activity.runOnUiThread(DispatchedRunnable(21, activity, ref))
        }
    }
}
