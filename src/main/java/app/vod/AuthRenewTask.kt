/*
 * Renews the session silently with the given token and steers the main activity by the result. On
 * success it loads channels, saves the renewed session as JSON under "userData", opens the main
 * screen, then starts two collectors on the activity's lifecycle scope: one swaps in a new player
 * when channels arrive and the other returns to login on an error event. On an error with one
 * exact message it re-runs the activity's init up to a retry limit; otherwise it shows the login
 * screen.
 */
package app.vod

import androidx.lifecycle.lifecycleScope
import app.login.LoginFragment
import app.player.PlayerFragment
import app.auth.AuthService
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.utils.Status
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AuthRenewTask(
    private val activity: MainActivity,
    private val token: String
) {
    suspend fun run() {
        val authService = AuthService(activity.applicationContext, activity.getPrefs())
        val result = authService.renewSessionSilently(token = token)
        // The base URL is read here but its value is not used
        activity.baseUrlManager.getBaseUrl()
        when (result.status) {
            Status.SUCCESS -> {
                // runBlocking makes the channel load, which uses the renewed token, finish before
                // the session is stored and the title is set.
                runBlocking { loadChannels(activity.channelsViewModel(), result.data!!.token) }
                val gson = GsonBuilder().create()
                val auth = gson.toJson(result.data, AuthRenewResponseDTO::class.java)
                with(activity.getPrefs().edit()) {
                    putString("userData", auth)
                    apply()
                }
                activity.categoryName =
                    activity.channelsViewModel().categoriesStateFlow.value.firstOrNull()?.name
                        ?: ""
                activity.updateTitle()
                activity.openMain()

                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Every emission is handled: a non-empty list builds a new PlayerFragment and
                    // replaces the current one, while an empty list opens the login flow.
                    activity.channelsViewModel().channelsStateFlow.collect { channels ->
                        if (channels.isNotEmpty()) {
                            activity.categoryFlow?.tryEmit(channels)

                            activity.playerFragment = PlayerFragment()
                            activity.categoryName =
                                activity.channelsViewModel().categoriesStateFlow.value.firstOrNull()?.name
                                    ?: ""

                            activity.getPrefs()
                                .edit()
                                .putString("categoryName", activity.categoryName)
                                .apply()
                            activity.replaceFragment(activity.playerFragment!!)
                        } else {
                            activity.openLoginFlow()
                        }
                    }
                }

                activity.lifecycleScope.launch {
                    activity.channelsViewModel().errorEventsFlow.collect { hasError ->
                        if (hasError) {
                            activity.openLoginFlow()
                        }
                    }
                }

            }

            Status.ERROR -> {
                if (result.message == "Ocorreu um erro inesperado!") {
                    // The check runs before the increment, so from a retryCount of 0 init is
                    // re-run at counts 0, 1, 2 and 3, and an error at count 4 falls through to the
                    // login screen.
                    if (activity.retryCount <= 3) {
                        activity.retryCount++
                        activity.init()
                        return
                    }
                }
                activity.replaceFragment(LoginFragment())
            }
        }
    }
}
