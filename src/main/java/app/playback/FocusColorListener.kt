/*
 * Recolours the activity's tvCountdown each time the attached view gains or loses focus, and keeps
 * no state of its own.
 */
package app.playback

import android.graphics.Color
import android.view.View
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class FocusColorListener(
    private val activity: PlaybackActivity
) : View.OnFocusChangeListener{

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        // Dark text on the focused card, light text otherwise.
        if (hasFocus){
            activity.tvCountdown.setTextColor(Color.BLACK)
        }else{
            activity.tvCountdown.setTextColor(Color.WHITE)
        }
    }
}
