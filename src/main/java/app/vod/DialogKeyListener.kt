/*
 * Dismisses the activity's dialog on a centre key up and returns false, so the key is never
 * consumed; a null event throws.
 */
package app.vod

import android.content.DialogInterface
import android.view.KeyEvent
import br.cdn.tv.br.stbnative.presentation.DetailActivity

class DialogKeyListener(private val activity: DetailActivity): DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if(KeyEvent.KEYCODE_DPAD_CENTER == keyCode && KeyEvent.ACTION_UP == event!!.action) {
            activity.dialog.dismiss()
        }
        return false
    }
}
