/*
 * Bundles the views of the player layout for direct access. root returns the same ConstraintLayout
 * as rootLayout.
 */
package binding

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView

/** View binding of R.layout.player. */
class PlayerBinding(
    val rootLayout: ConstraintLayout,
    val channelNumber: TextView,
    val overlayContainer: LinearLayout,
    val playerView: PlayerView,
    val progressBar: ProgressBar,
    val messageText: TextView
) {
    val root: ConstraintLayout get() = rootLayout
}
