/*
 * Covers ProfileActivity, the settings screen: its menu and sections, the language choice, the
 * parental password change, and the profile with its logout. settings logs in and opens the
 * activity. section reads the fragment now in the layout_fragment container, and choose clicks a
 * menu view and then runs pending fragment transactions. Because a language change restarts the
 * screen, those tests open a new ProfileActivity after each choice and read its strings.
 */
package app

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import app.vod.SingletonComponentImpl
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.database.AppDatabase
import br.cdn.tv.br.stbnative.presentation.BaseApplication
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity
import br.cdn.tv.br.stbnative.presentation.profile.ProfileFragment
import br.cdn.tv.br.stbnative.presentation.profile.about.AboutFragment
import br.cdn.tv.br.stbnative.presentation.profile.language.LanguageFragment
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordFragment
import br.cdn.tv.br.stbnative.presentation.profile.restrictAccess.AdultPasswordViewModel
import br.cdn.tv.br.stbnative.utils.sha1
import androidx.lifecycle.ViewModelProvider
import java.time.Duration
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The settings: their menu, the language, the parental password, the profile with its logout, and about. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    private fun settings(): ProfileActivity {
        logIn("ana", "ana123")
        return open(ProfileActivity::class.java)
    }

    private fun ProfileActivity.section() = supportFragmentManager.findFragmentById(R.id.layout_fragment)

    private fun ProfileActivity.choose(item: Int) {
        findViewById<View>(item).performClick()
        // Without this call the replace would still be queued, and section would return the
        // previous fragment.
        supportFragmentManager.executePendingTransactions()
    }

    @Test
    fun eachMenuItemOpensItsSectionAndBackCloses() {
        val screen = settings()
        assertTrue(screen.section() is ProfileFragment)
        screen.choose(R.id.languageLayout)
        assertTrue(screen.section() is LanguageFragment)
        screen.choose(R.id.adultLayout)
        assertTrue(screen.section() is AdultPasswordFragment)
        screen.choose(R.id.aboutLayout)
        assertTrue(screen.section() is AboutFragment)
        // The about text must begin with the app name and contain the version string 2.1.4.
        val about = screen.findViewById<TextView>(R.id.about_text).text.toString()
        assertTrue(about.startsWith(screen.getString(R.string.app_name)) && "2.1.4" in about)
        // Giving focus to a menu row turns its label black.
        screen.findViewById<View>(R.id.languageLayout).requestFocus()
        assertEquals(android.graphics.Color.BLACK, screen.findViewById<TextView>(R.id.languageText).currentTextColor)
        // The back button finishes the screen, and a freshly opened one also finishes on the back
        // key.
        screen.choose(R.id.backButton)
        assertTrue(screen.isFinishing)

        val again = open(ProfileActivity::class.java)
        press(again, KeyEvent.KEYCODE_BACK)
        assertTrue(again.isFinishing)
    }

    @Test
    fun aChosenLanguageIsStoredAndTheScreensComeBackInIt() {
        val screen = settings()
        screen.choose(R.id.languageLayout)
        // Picking English finishes the screen, stores "en" and sets languageChanged, then starts
        // ProfileActivity again. The new instance resolves menu_settings as "Settings" and shows
        // English as checked.
        screen.findViewById<View>(R.id.lang_english).performClick()
        waitFor { screen.isFinishing }
        assertEquals("en", prefs.getString("SELECTED_LANGUAGE", ""))
        assertTrue(prefs.getBoolean("languageChanged", false))
        assertEquals(ProfileActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        val english = open(ProfileActivity::class.java)
        assertEquals("Settings", english.getString(R.string.menu_settings))
        english.choose(R.id.languageLayout)
        assertEquals(View.VISIBLE, english.findViewById<View>(R.id.ivCheckEng).visibility)
        // Choosing Spanish from there gives the next screen the title "Configuración".
        english.findViewById<View>(R.id.lang_spanish).performClick()
        waitFor { english.isFinishing }
        assertEquals("Configuración", open(ProfileActivity::class.java).findViewById<TextView>(R.id.name_text).text.toString())
    }

    @Test
    fun theParentalPasswordChangesOnlyFromTheRightOneToAConfirmedNewOne() {
        val screen = settings()
        screen.choose(R.id.adultLayout)
        val section = screen.section()!!
        // The ids do not follow the field order: f2 is the current password, f1 the new one, f3
        // the confirmation, and f4 the submit button.
        val (current, new, confirm) = listOf(R.id.f2, R.id.f1, R.id.f3).map { screen.findViewById<EditText>(it) }
        // Changes start only after the section's GET to /self/accounts has been seen.
        waitFor { server.requests.any { it.method == "GET" && it.path!!.startsWith("/self/accounts") } }
        // change fills the fields, submits and waits for the expected message, where null means
        // the success message. After two idled seconds the message must be gone, so each attempt
        // starts with a clear screen.
        fun change(now: String, next: String, again: String, refused: Int?) {
            current.setText(now)
            new.setText(next)
            confirm.setText(again)
            screen.findViewById<Button>(R.id.f4).performClick()
            // The section says it in the language it shows; the user reads it till it goes, before trying again.
            val said = section.getString(refused ?: R.string.change_password_sucess)
            waitFor { said in texts(screen) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            waitFor { said !in texts(screen) }
        }
        // The cases run in order: a wrong current password, a mismatched confirmation, an empty
        // new password reported as mismatched, and then a valid change that clears the current
        // field.
        change("0000", "5555", "5555", R.string.incorrect_parental_control)
        change("1234", "5555", "6666", R.string.different_password)
        change("1234", "", "", R.string.different_password)
        change("1234", "5555", "5555", null)
        assertEquals("", current.text.toString())
        // The next check takes the new password, and no longer the old one.
        waitFor { ViewModelProvider(section)[AdultPasswordViewModel::class.java].currentParpass.value == sha1("5555") }
        // After the change the old 1234 is refused and 5555 is accepted.
        change("1234", "7777", "7777", R.string.incorrect_parental_control)
        change("5555", "7777", "7777", null)
    }

    @Test
    fun theProfileShowsTheAccountAndItsLogoutAsksFirst() {
        val screen = settings()
        // The profile shows the account's name and email, in that order.
        assertEquals(listOf("Ana Souza", "ana@example.com"), listOf(R.id.profile_name, R.id.profile_email).map { screen.findViewById<TextView>(it).text.toString() })
        screen.findViewById<View>(R.id.logout_button).performClick()
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(screen.getString(R.string.form_confirm_message), shadowOf(ask).message)
        // Cancelling the confirm dialog keeps the refresh token stored.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertTrue(prefs.getString("rtoken", "")!!.isNotEmpty())

        screen.findViewById<View>(R.id.logout_button).performClick()
        // getLatestAlertDialog keeps returning the cancelled dialog until the second one is built,
        // so the check is by identity.
        waitFor { ShadowAlertDialog.getLatestAlertDialog() !== ask }
        // Confirming logs out: the next activity is LoginActivity, the token is removed and no
        // channels remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        assertTrue(prefs.getString("rtoken", null) == null)
        val database = ((app as BaseApplication).generatedComponent() as SingletonComponentImpl).appDatabaseProvider.get() as AppDatabase
        assertEquals(0, Executors.newSingleThreadExecutor().submit<Int> { database.channelDao().getAllChannels().size }.get())
    }
}
