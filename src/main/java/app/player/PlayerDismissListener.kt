/*
 * Handles dismissal of the player error dialog. It shows the progress bar, cancels errorTimer,
 * clears isReturning and then decides whether to retry playback.
 */
package app.player

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.view.View

class PlayerDismissListener(
    private val fragment: PlayerFragment,
    private val dialog: PlayerDialog
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface?) {
        fragment.playerBinding.progressBar.visibility = View.VISIBLE
        fragment.errorTimer?.cancel()
        fragment.isReturning = false
        val manager = fragment.requireActivity()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manager.activeNetworkInfo
        // With an active connection, a retry happens only if restartOnReconnect is set; with no
        // active network, it always retries.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            if (fragment.restartOnReconnect)
                fragment.retryPlayback()
        } else {
            fragment.retryPlayback()
        }
    }
}
