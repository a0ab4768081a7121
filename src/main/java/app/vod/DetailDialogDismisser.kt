package app.vod

import br.cdn.tv.br.stbnative.presentation.DetailActivity

/**
 * Closes the purchase dialog only when the VOD check reports it bought; otherwise the dialog stays
 * open.
 */
class DetailDialogDismisser(private val activity: DetailActivity) {

    // Closes the dialog once the VOD turns out to be bought
    suspend fun run() {
        val isBuy = DetailActivity.checkVodBought(activity)
        if (isBuy) {
            DetailActivity.showPurchaseIcon(activity)
            activity.dialog.dismiss()
        }
    }
}
