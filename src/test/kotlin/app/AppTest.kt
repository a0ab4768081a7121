/*
 * A base for Robolectric tests that run the whole app against one stub server per test class.
 * Before each test the server is brought back up with its request log emptied, and the snackbar
 * singleton is cleared. start remembers the newest activity, so waitFor can draw that activity
 * while it polls. logIn fills in the login form, waits for the activity the form starts and opens
 * that intent as the main screen, keeping its controller in mainScreen for lifecycle calls.
 */
package app

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.KeyEvent
import android.widget.Button
import android.widget.EditText
import app.player.PlayerFragment
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import host.Device
import host.installDecoders
import host.runClockWhileMainWaits
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stub.StubServer

/** What the app's tests share: the stub server, and running the app until something shows. */
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication()

    /** The activity last opened, whose screen waitFor draws as the device does. */
    private var screen: Activity? = null

    /**
     * setup() takes the activity through create, start and resume to visible before returning.
     */
    protected fun <T : Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { screen = it.get() }

    protected fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T = start(type, intent).get()

    /**
     * The app's own preferences file, so tests can read what the app saved and can clear it before
     * another login.
     */
    protected val prefs: SharedPreferences get() = app.getSharedPreferences("Storage", Context.MODE_PRIVATE)

    /** The main screen that the last login opened, as the app starts it. */
    protected lateinit var mainScreen: ActivityController<MainActivity>

    protected fun logIn(user: String, password: String): MainActivity {
        val controller = start(LoginActivity::class.java)
        val login = controller.get()
        // The provider field points the app at the stub server.
        login.findViewById<TextView>(R.id.provider_input).text = "127.0.0.1:18080"
        login.findViewById<EditText>(R.id.user_input).setText(user)
        login.findViewById<EditText>(R.id.password_input).setText(password)
        login.findViewById<Button>(R.id.login_button).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is kept in next as soon
        // as one appears.
        waitFor { next = shadowOf(login).nextStartedActivity; next != null }
        // The login screen finishes as the main screen starts: it ends, as on the device, and its
        // "logged in" snackbar with it, which would hold back the main screen's snackbars.
        if (login.isFinishing) controller.pause().stop().destroy()
        // next is non-null here, because waitFor fails the test otherwise. The main screen gets
        // the login's own intent, extras included.
        mainScreen = start(MainActivity::class.java, next!!)
        return mainScreen.get()
    }

    /**
     * The cast throws when the container holds another fragment, as it does for an account that
     * has no channels.
     */
    protected fun player(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.activityGroup) as PlayerFragment

    /** Keys of the remote, sent where Android sends them. */
    protected fun press(screen: Activity, vararg keys: Int) = keys.forEach {
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it))
        screen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, it))
    }

    /** Runs the main looper, its clock moving on, until [done] holds, while the server answers on its own threads. */
    protected fun waitFor(done: () -> Boolean) {
        // The deadline is 30 s of real time. Each round moves the main looper's clock on 20 ms,
        // draws the screen and sleeps 20 ms so the server threads can answer. A condition that
        // already holds returns at once.
        val end = System.currentTimeMillis() + 30_000
        var held = done()
        while (!held && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            screen?.let { Device.drawFrame(it.window.decorView) }
            Thread.sleep(20)
            held = done()
        }
        assertTrue(held)
    }

    protected fun texts(activity: Activity) = texts(activity.window.decorView)

    protected fun texts(dialog: Dialog) = texts(dialog.window!!.decorView)

    /** The texts shown on a screen. */
    protected fun texts(root: View): List<String> {
        val found = mutableListOf<String>()
        fun walk(view: View) {
            // A hidden view drops its whole subtree; buttons and edit fields count, because they
            // are TextViews.
            if (!view.isShown) return
            if (view is TextView) found.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return found
    }

    @Before
    fun runClock() {
        // A test that took the server down does not leave it down for the next test.
        server.down = false
        // What the server was asked is this test's alone, so a wait for a request waits for this test's.
        server.requests.clear()
        // Each test starts as a new process does: Material's snackbar queue, a singleton that
        // Robolectric's reset leaves, holds none of an earlier test's snackbars.
        ReflectionHelpers.setStaticField(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null)
        runClockWhileMainWaits()
        installDecoders()
    }

    companion object {
        /**
         * Set by startServer before any test of the class runs, and shared by all of them.
         */
        lateinit var server: StubServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            StubServer.trustCertificate()
            server = StubServer().apply { start(StubServer.configuredPort()) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
