/*
 * Drives the login activity under Robolectric and checks its form, the answers a login gets from
 * the test server, and what a successful login leaves in shared preferences and the app database.
 * Each test opens the activity, fills the form through fill and presses the login button. It then
 * waits for the next started activity, for stored preference values or for a label on screen. The
 * two-account test clears the preferences before each pass, so each pass's checks see only the
 * session it created.
 */
package app

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.vod.SingletonComponentImpl
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.database.AppDatabase
import br.cdn.tv.br.stbnative.presentation.BaseApplication
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The login screen: its form, a login's answers, and what a successful one stores. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /**
     * Fills all three form fields. The provider defaults to the local test server's address and is
     * set as plain TextView text, while user and password go through EditText.setText.
     */
    private fun fill(login: LoginActivity, user: String, password: String, provider: String = "127.0.0.1:18080") {
        login.findViewById<TextView>(R.id.provider_input).text = provider
        login.findViewById<EditText>(R.id.user_input).setText(user)
        login.findViewById<EditText>(R.id.password_input).setText(password)
    }

    @Test
    fun submitIsEnabledOnlyWhileEveryVisibleFieldHoldsText() {
        val login = open(LoginActivity::class.java)
        val button = login.findViewById<Button>(R.id.login_button)
        waitFor { login.findViewById<TextView>(R.id.provider_input).isShown }
        // A provider of a single space counts as empty: the button stays disabled and drawn at
        // half opacity. Setting a real address afterwards enables it at full opacity with no other
        // input.
        fill(login, "ana", "ana123", provider = " ")
        assertFalse(button.isEnabled)
        assertEquals(0.5f, button.alpha)
        login.findViewById<TextView>(R.id.provider_input).text = "127.0.0.1:18080"
        assertTrue(button.isEnabled)
        assertEquals(1f, button.alpha)
    }

    @Test
    fun twoAccountsLogInAndTheirChannelsAreSaved() {
        // Each triple holds a user, a password and the premium flag the server is expected to
        // report, which is stored as the string "false" or "true".
        for ((user, password, premium) in listOf(Triple("ana", "ana123", "false"), Triple("bruno", "bruno456", "true"))) {
            // Without this clear, the first account's token and premium flag would still be stored
            // and could satisfy the second pass's checks.
            prefs.edit().clear().commit()
            val login = open(LoginActivity::class.java)
            fill(login, user, password)
            login.findViewById<Button>(R.id.login_button).performClick()
            var next: Intent? = null
            waitFor { next = shadowOf(login).nextStartedActivity; next != null }
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
            assertTrue(prefs.getString("rtoken", "")!!.isNotEmpty())
            assertEquals(premium, prefs.getString(PropertiesEnum.IS_PREMIUM.value, ""))
            assertTrue(prefs.getString("userData", "")!!.contains("\"token\""))
        }
        val database = ((app as BaseApplication).generatedComponent() as SingletonComponentImpl).appDatabaseProvider.get() as AppDatabase
        // The counts are read on a separate executor thread and awaited with get(). The categories
        // query is called inside runBlocking there.
        val saved = Executors.newSingleThreadExecutor().submit<Pair<Int, Int>> {
            database.channelDao().getAllChannels().size to runBlocking { database.categoriesDao().getAllCategories().size }
        }.get()
        // Both logins together are expected to leave 8 channels and 4 categories saved.
        assertEquals(8 to 4, saved)
    }

    @Test
    fun aRefusedLoginShowsWhyAndTheFormCanBeUsedAgain() {
        val login = open(LoginActivity::class.java)
        fill(login, "ana", "wrong")
        login.findViewById<Button>(R.id.login_button).performClick()
        // A wrong password must put the invalid-credentials label on screen, and the password
        // field and the button must stay usable for another attempt.
        waitFor { login.getString(R.string.invalid_credentials_label) in texts(login) }
        assertTrue(login.findViewById<EditText>(R.id.password_input).isEnabled)
        assertTrue(login.findViewById<Button>(R.id.login_button).isShown)
    }

    @Test
    fun anUnreachableServerShowsTheNetworkError() {
        // The stored base URL is pointed at a local port that the test expects to refuse the
        // connection, so the login surfaces the network error label instead of a credentials
        // answer.
        prefs.edit().putString("baseUrl", "http://127.0.0.1:9").commit()
        val login = open(LoginActivity::class.java)
        fill(login, "ana", "ana123")
        login.findViewById<Button>(R.id.login_button).performClick()
        waitFor { login.getString(R.string.network_error_label) in texts(login) }
    }
}
