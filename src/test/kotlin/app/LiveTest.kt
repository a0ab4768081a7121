package app

import android.app.AlertDialog
import android.content.Intent
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock

/** Live TV: what the player does once a login has opened the main screen. */
@RunWith(RobolectricTestRunner::class)
class LiveTest : AppTest() {
    private fun logIn(user: String, password: String): MainActivity {
        val login = open(LoginActivity::class.java)
        login.findViewById<TextView>(R.id.provider_input).text = "127.0.0.1:18080"
        login.findViewById<EditText>(R.id.user_input).setText(user)
        login.findViewById<EditText>(R.id.password_input).setText(password)
        login.findViewById<Button>(R.id.login_button).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(login).nextStartedActivity; next != null }
        return open(MainActivity::class.java, next!!)
    }

    @Test
    fun theFirstChannelStartsWithItsStreamAndGuide() {
        val main = logIn("ana", "ana123")
        waitFor { server.requests.any { it.path!!.startsWith("/live/101/playlist.m3u8") } }
        val channel = server.requests.first { it.requestUrl!!.encodedPath == "/channels/101" }
        val stream = server.requests.first { it.path!!.startsWith("/live/101/playlist.m3u8") }
        assertEquals(channel.requestUrl!!.queryParameter("t"), stream.requestUrl!!.queryParameter("t"))
        assertEquals("app", stream.getHeader("X-App-Type"))
        waitFor { "Jornal da Manhã" in texts(main) }
        assertTrue("Jornal 24h" in texts(main))
    }

    private fun press(main: MainActivity, vararg keys: Int) = keys.forEach {
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
    }

    private fun requested(path: String) = server.requests.any { it.requestUrl!!.encodedPath == path }

    @Test
    fun upZapsToTheNextChannelAndDigitsPickOneByItsNumber() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        press(main, KeyEvent.KEYCODE_DPAD_UP)
        assertTrue("Notícias Brasil" in texts(main))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        waitFor { requested("/live/102/playlist.m3u8") }
        press(main, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0)
        assertTrue("10" in texts(main))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        waitFor { requested("/live/201/playlist.m3u8") }
        waitFor { "Cine Clássicos" in texts(main) }
    }

    @Test
    fun aChannelAtTheAccountsRatingAsksForTheParentalPassword() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        press(main, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        val input = shadowOf(dialog).view as EditText
        input.setText("9999")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.parental_password_message), input.error)
        input.setText("1234")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
    }
}
