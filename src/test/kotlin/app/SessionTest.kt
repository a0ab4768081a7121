/*
 * Checks the live-TV session: token renewal timing in the player fragment, the renew screen inside
 * MainActivity, logout, back handling and an audio-only channel. Tests log in and wait for the
 * first request under /live/101/ as the sign that live playback began. They then act through keys,
 * clicks or the stored refresh token. renewals counts POSTs to /auth, so a test can wait for the
 * count to rise above what it saw before.
 */
package app

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.login.LoginFragment
import app.player.PlayerFragment
import app.vod.SingletonComponentImpl
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.database.AppDatabase
import br.cdn.tv.br.stbnative.presentation.BaseApplication
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import java.util.concurrent.Executors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The session behind live TV: its renewal, the renew screen, logout, and leaving the player. */
@RunWith(RobolectricTestRunner::class)
class SessionTest : AppTest() {

    /**
     * Only the encoded path is compared, so a query string on the request would not hide a
     * renewal.
     */
    private fun renewals() = server.requests.count { it.method == "POST" && it.requestUrl!!.encodedPath == "/auth" }

    @Test
    fun theTokenIsRenewedAtATenthOfItsLifetime() {
        val main = logIn("davi", "davi321")
        waitFor { server.requests.any { it.path!!.startsWith("/live/101/") } }
        val fragment = player(main)
        val renewed = renewals()
        waitFor { renewals() > renewed }
        // davi's sessions last 30 s: the next renewal waits 3 s, the expiry lies within the lifetime.
        waitFor { fragment.tokenExpire > System.currentTimeMillis() }
        // A tenth of a 30 000 ms lifetime caps the renewal delay at 3 000 ms, and the expiry
        // cannot lie more than 30 000 ms ahead.
        assertTrue(fragment.expireDelay in 1..3_000)
        assertTrue(fragment.tokenExpire - System.currentTimeMillis() <= 30_000)
    }

    @Test
    fun theRenewScreenRetriesAfterAFailureAndSendsARefusedSessionToLogin() {
        logIn("ana", "ana123")
        // With the server down, MainActivity lands on LoginFragment. A renew click then shows the
        // error toast text and enables the button again, and once the server is back a second
        // click restarts MainActivity.
        server.down = true
        val renew = open(MainActivity::class.java)
        waitFor { renew.supportFragmentManager.findFragmentById(R.id.activityGroup) is LoginFragment }
        val button = renew.findViewById<Button>(R.id.renew_button_js)
        button.performClick()
        waitFor { renew.getString(R.string.error_toast) in texts(renew) && button.isEnabled }
        server.down = false
        button.performClick()
        waitFor { shadowOf(renew).nextStartedActivity?.component?.className == MainActivity::class.java.name }

        // A stored refresh token that the server refuses makes the renew click start LoginActivity
        // instead.
        prefs.edit().putString("rtoken", "expired").commit()
        val refused = open(MainActivity::class.java)
        waitFor { refused.supportFragmentManager.findFragmentById(R.id.activityGroup) is LoginFragment }
        refused.findViewById<Button>(R.id.renew_button_js).performClick()
        waitFor { shadowOf(refused).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndHere() {
        val main = logIn("ana", "ana123")
        waitFor { server.requests.any { it.path!!.startsWith("/live/101/") } }
        val rtoken = prefs.getString("rtoken", "")!!
        // Logout takes two clicks, the logout text and then the confirm button. It must start
        // LoginActivity with a cleared task, remove both stored values and leave no channels in
        // the database.
        main.binding.logoutText.performClick()
        main.findViewById<Button>(R.id.btn_go_to_auth_renew_code).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertTrue(next!!.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(prefs.getString("rtoken", null) == null && prefs.getString("userData", null) == null)
        val database = ((app as BaseApplication).generatedComponent() as SingletonComponentImpl).appDatabaseProvider.get() as AppDatabase
        assertEquals(0, Executors.newSingleThreadExecutor().submit<Int> { database.channelDao().getAllChannels().size }.get())
        // The old refresh token is sent straight to /auth, and the 401 shows that the server ended
        // the session as well.
        val renew = OkHttpClient().newCall(
            Request.Builder().url("http://127.0.0.1:${server.server.port}/auth")
                .post("""{"token":"$rtoken"}""".toRequestBody("application/json".toMediaType())).build()
        ).execute()
        assertEquals(401, renew.code)
    }

    @Test
    fun backResetsThePlayerAndAsksForASecondBackToExit() {
        val main = logIn("ana", "ana123")
        waitFor { server.requests.any { it.path!!.startsWith("/live/101/") } }
        // A single back press shows the exit prompt, sets isExiting and leaves the player with no
        // current media item.
        press(main, KeyEvent.KEYCODE_BACK)
        waitFor { main.getString(R.string.exit_on_click) in texts(main) }
        assertTrue(player(main).isExiting)
        assertEquals(null, player(main).exoPlayer.currentMediaItem)
    }

    @Test
    fun anAudioOnlyChannelShowsItsPoster() {
        val main = logIn("ana", "ana123")
        waitFor { server.requests.any { it.path!!.startsWith("/live/101/") } }
        // Typing 2, 0 and Enter picks a channel by number. Its poster request and the default
        // artwork being set mark the audio-only display.
        press(main, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_ENTER)
        waitFor { server.requests.any { it.path!!.startsWith("/img/poster301") } }
        waitFor { player(main).exoView.defaultArtwork != null }
    }
}
