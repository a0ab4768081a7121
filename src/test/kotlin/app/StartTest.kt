package app

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import app.login.LoginFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.StubServer

/** The start: what the launcher, a stored session and the boot broadcast lead to. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun launch(): MainActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** Runs the main looper until [done] holds, while the server answers on its own threads. */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun startsAtTheLoginScreenWithoutSession() {
        val next: Intent = shadowOf(launch()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        waitFor { server.requests.any { it.path!!.startsWith("/logo/main-logo.png") } }
        assertEquals(false, login.findViewById<Button>(R.id.login_button).isEnabled)
    }

    @Test
    fun aRefusedSessionShowsTheRenewScreen() {
        app.getSharedPreferences("Storage", Context.MODE_PRIVATE).edit().putString("rtoken", "expired").commit()
        val main = launch()
        waitFor { main.supportFragmentManager.findFragmentById(R.id.activityGroup) is LoginFragment }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.findViewById<Button>(R.id.renew_button_js).isShown)
    }

    @Test
    fun bootOpensTheMainScreen() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    companion object {
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().apply { start(StubServer.configuredPort()) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
