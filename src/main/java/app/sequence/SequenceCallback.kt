/*
 * Moves from login to the main screen once called.
 */
package app.sequence

import android.content.Intent
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity

/** Kind 8: once the login's channels are saved, the main screen replaces the login screen. */
class SequenceCallback(private val activity: LoginActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Posted to the UI thread because invoke may come from a background thread, and starting
        // and finishing activities belongs on the main thread.
        activity.runOnUiThread {
            activity.startActivity(Intent(activity, MainActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK removes every activity in the task, so Back cannot
                // return to the login screen.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            activity.finish()
        }
    }
}
