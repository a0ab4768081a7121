/*
 * Wipes all stored preferences and sends the user to the login screen as a fresh task. It then
 * calls the fragment's onDestroy. It must run on the main thread because it starts an activity
 * from the fragment.
 */
package app.player

import android.content.Intent
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity

class SessionLogout(
    val fragment: AuthRenewFragment,
) {

    operator fun invoke() {
        fragment.pref.edit().clear().apply()

        fragment.requireContext().let {
            Intent(
                it,
                LoginActivity::class.java
            ).apply {
                // CLEAR_TASK together with NEW_TASK removes every existing activity, so Back
                // cannot return to the player.
                flags =
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.let(
                fragment::startActivity
            )
        }

        // This calls the lifecycle callback directly. It does not remove the fragment.
        fragment.onDestroy()
    }
}
