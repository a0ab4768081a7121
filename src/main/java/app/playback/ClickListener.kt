/*
 * Routes a click by kind. Kind 10 invokes a ChannelSync on the IO dispatcher within the fragment's
 * lifecycle. Any other kind dismisses the next-episode countdown and starts the activity's title
 * and playback-state collection.
 */
package app.playback

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.auth.AuthService
import app.player.AuthRenewFragment
import app.player.ChannelSync
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Kind 0: the next-episode card of a PlaybackActivity; kind 10: the logout button of an AuthRenewFragment. */
class ClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    /**
     * This constructor always uses kind 0, which selects the activity branch.
     */
    constructor(activity: PlaybackActivity) : this(activity, 0)

    override fun onClick(v: View?) {
        if (kind == 10) {
            // The target must be an AuthRenewFragment here, or the cast throws ClassCastException.
            val fragment = target as AuthRenewFragment
            fragment.lifecycleScope.launch(Dispatchers.IO) { ChannelSync(AuthService(fragment.requireContext(), fragment.pref), fragment)() }
            return
        }
        val activity = target as PlaybackActivity
        activity.cardCountdown.visibility = View.GONE
        // The timer is cancelled as well as hidden, so a countdown that finishes later does not
        // act on the card.
        activity.countdownTimer?.cancel()
        activity.collectTitle()
        activity.collectPlaybackState()
    }
}
