/*
 * Hashes the typed text with sha1 and compares it with fragment.parentalPassword. A match
 * dismisses the dialog and restarts playback, and a mismatch clears the field and shows the error.
 */
package listeners

import android.view.View
import android.widget.EditText
import app.player.PlayerFragment
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.utils.sha1

/**
 * Kind 4: the parental PIN dialog's OK button. The account's password resumes the stopped
 * channel; anything else keeps the dialog open and says so.
 */
class ButtonClickListener(
    private val kind: Int,
    private val input: EditText,
    private val fragment: PlayerFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The account's password comes as its SHA-1, as the settings' check compares it.
        if (sha1(input.text.toString()) == fragment.parentalPassword) {
            fragment.alertDialog?.dismiss()
            // prepare comes before play because a stopped player must reload its media before it
            // can resume.
            fragment.exoPlayer.prepare()
            fragment.exoPlayer.play()
        } else {
            input.text.clear()
            input.error = fragment.getString(R.string.parental_password_message)
        }
    }
}
