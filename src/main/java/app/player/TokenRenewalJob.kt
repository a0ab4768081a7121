/*
 * Waits the given delay and renews the session with the refresh token. On success it stores the
 * new token and economic flag, computes the expiry, and schedules category loading.
 */
package app.player

import android.util.Log
import app.auth.AuthService
import br.cdn.tv.br.stbnative.utils.Status
import kotlinx.coroutines.delay

suspend fun TokenRenewalJob(
    delayMillis: Long,
    fragment: PlayerFragment
) {
    delay(delayMillis)

    val response = AuthService(fragment.requireContext(), fragment.pref).renewSession(fragment.rtoken)
    when (response.status) {
        Status.SUCCESS -> {
            // The lifetime is multiplied by 1000 before it is added to the current time in
            // milliseconds, so 3600 becomes 3,600,000.
            val lifetime = response.data?.lifetime?.times(1000)
            fragment.token = response.data?.token
            // This throws if data or economic is null even when the status is SUCCESS.
            fragment.economic = response.data?.economic!!
            fragment.tokenExpire = PlayerFragment.now().time + lifetime!!
            // The delay is a tenth of the remaining lifetime: 3,600,000 ms gives 360,000 ms.
            fragment.expireDelay = (fragment.tokenExpire - PlayerFragment.now().time)/10
            fragment.loadCategoriesFor(fragment.expireDelay)
            Log.i("PlayerFragment", "USER AGENT 2.1.4")
        }
        else -> {
            Log.i("PlayerFragment", "Não conseguiu renovar o token ${response.message}")
        }
    }

}
