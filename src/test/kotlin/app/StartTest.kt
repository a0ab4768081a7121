/*
 * Checks where the app goes at start. Without a session, MainActivity forwards to LoginActivity,
 * whose button starts disabled. A refused stored token shows the renew screen, and the
 * boot-completed broadcast starts MainActivity. launch opens MainActivity with the package's
 * launcher intent.
 */
package app

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import app.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start: what the launcher, a stored session and the boot broadcast lead to. */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    private fun launch(): MainActivity =
        open(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Test
    fun startsAtTheLoginScreenWithoutSession() {
        val next: Intent = shadowOf(launch()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = open(LoginActivity::class.java, next)
        // The login button is checked only after the logo request, so the screen has loaded before
        // its state is read.
        waitFor { server.requests.any { it.path!!.startsWith("/logo/main-logo.png") } }
        assertEquals(false, login.findViewById<Button>(R.id.login_button).isEnabled)
    }

    @Test
    fun aRefusedSessionShowsTheRenewScreen() {
        // The token is written straight into the Storage preferences before launch. The server
        // refuses "expired", which leads to LoginFragment.
        app.getSharedPreferences("Storage", Context.MODE_PRIVATE).edit().putString("rtoken", "expired").commit()
        val main = launch()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.activityGroup) is LoginFragment }
        // Idling the main looper lets pending layout run before isShown is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.findViewById<Button>(R.id.renew_button_js).isShown)
    }

    @Test
    fun bootOpensTheMainScreen() {
        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
