/*
 * Ends the user's session. It asks the auth service to log out using the fragment's token and
 * refresh token. Only when that succeeds does it wipe the stored channels and then, on the main
 * thread, clear preferences and restart at the login screen. On any other status it just logs the
 * message and stops.
 */
package app.player

import android.util.Log
import app.auth.AuthService
import br.cdn.tv.br.stbnative.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelSync(
    val authService: AuthService,
    val fragment: AuthRenewFragment
) {

    suspend operator fun invoke() =
        authService.logout(
            fragment.token.toString(),
            fragment.refreshToken.toString()
        ).run {
            when (status) {
                Status.SUCCESS -> {
                    fragment.channelsRepository.deleteAll()
                }
                else -> {
                    Log.i(
                        "PlayerFragment",
                        message.toString()
                    )

                    // Returning from the run lambda skips the navigation below, so a failed logout
                    // leaves the user on the current screen with the channels kept.
                    return@run
                }
            }
            // SessionLogout starts an activity and touches the fragment, so it is switched onto
            // the main dispatcher.
            withContext(Dispatchers.Main) {
                SessionLogout(
                    fragment
                )()
            }
        }
}
