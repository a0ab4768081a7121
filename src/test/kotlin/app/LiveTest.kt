/*
 * Robolectric tests of live TV on the main screen, each starting from a login against the stub
 * server. Channel numbers typed on the remote map to stream ids on the server: 2 plays 102, 10
 * plays 201, 30 plays the DASH stream 401 and 31 plays the failing 402. The channels 11 and 12 are
 * behind parental control. Each test presses keys on the remote, moves the shadow clock past a
 * timer and then waits for a stream request, a shown text, a dialog or a toast. Requests are
 * counted by path in the server's log, which is emptied before each test.
 */
package app

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.C
import androidx.media3.common.Player
import app.player.NoChannelsFragment
import app.player.PlayerFragment
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.VodActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.profile.ProfileActivity
import dialog.ErrorDialog
import fragments.PlaceholderFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/** Live TV: what the player does once a login has opened the main screen. */
@RunWith(RobolectricTestRunner::class)
class LiveTest : AppTest() {

    /**
     * Matches the encoded path alone, so the token and other query parameters do not matter; tests
     * compare counts before and after a step.
     */
    private fun requests(path: String) = server.requests.count { it.requestUrl!!.encodedPath == path }

    private fun requested(path: String) = requests(path) > 0

    /**
     * Runs the main-looper tasks already due without moving the clock, so it follows an advanceBy
     * to run the timers that came due.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theFirstChannelPlaysItsStreamWithItsGuideAndAgainAfterAPause() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        // path includes the query, hence startsWith; the token in t must be present and the
        // app-type header must be set.
        val stream = server.requests.first { it.path!!.startsWith("/live/101/playlist.m3u8") }
        assertTrue(stream.requestUrl!!.queryParameter("t")!!.isNotEmpty())
        assertEquals("app", stream.getHeader("X-App-Type"))
        val exoPlayer = player(main).exoPlayer
        waitFor { exoPlayer.playbackState == Player.STATE_READY }
        // The position is taken once the player is ready and must then grow, which shows playback
        // is really running.
        val position = exoPlayer.currentPosition
        waitFor { exoPlayer.currentPosition > position }
        assertEquals("(180p)", player(main).qualityLabel)
        waitFor { "Jornal da Manhã" in texts(main) }
        assertTrue("Jornal 24h" in texts(main))

        val streams = requests("/live/101/playlist.m3u8")
        // A pause and resume must fetch the stream again and start playing.
        mainScreen.pause().resume()
        waitFor { requests("/live/101/playlist.m3u8") > streams && player(main).exoPlayer.isPlaying }
        // LocalBroadcastManager's private map from a receiver to its registrations; a single entry
        // means resume did not register the player's receiver a second time.
        val receivers = ReflectionHelpers.getField<Map<*, List<*>>>(LocalBroadcastManager.getInstance(app), "mReceivers")
        assertEquals(1, receivers[player(main).broadcastReceiver]?.size)
    }

    @Test
    fun upZapsToTheNextChannelAndDigitsPickOneByItsNumber() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        press(main, KeyEvent.KEYCODE_DPAD_UP)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        waitFor { requested("/live/102/playlist.m3u8") }
        waitFor { "Notícias Brasil" in texts(main) }
        press(main, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_0)
        // The typed number shows at once, before it is committed.
        assertTrue("10" in texts(main))
        // Six seconds runs out the number entry's timer, which commits 10 and plays stream 201.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        waitFor { requested("/live/201/playlist.m3u8") }
        waitFor { "Cine Clássicos" in texts(main) }
    }

    @Test
    fun anUnknownNumberIsRefusedAndEnterCommitsANumberAtOnce() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        // 99 matches no channel, so when its timer ends a toast with chalert is shown.
        press(main, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        waitFor { ShadowToast.getTextOfLatestToast() == main.getString(R.string.chalert) }
        // Counted after the refusal, so the later check sees only toasts from the ENTER entry.
        val toasts = ShadowToast.shownToastCount()
        // ENTER commits 2 at once instead of waiting for the timer.
        press(main, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER)
        waitFor { requested("/live/102/playlist.m3u8") }
        // The entry's own timer does not commit it a second time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        idle()
        assertEquals(toasts, ShadowToast.shownToastCount())
    }

    @Test
    fun theInfoBarStepsThroughTheGuideAndHides() {
        val main = logIn("ana", "ana123")
        waitFor { "Jornal da Manhã" in texts(main) }
        // The start channel's bar shows again half a second in.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        idle()
        // Right steps the bar to the next programme, and left steps it back to the current one.
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertFalse("Jornal da Manhã" in texts(main))
        assertTrue("Esporte em Foco" in texts(main))
        press(main, KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue("Jornal da Manhã" in texts(main))
        // Back hides the bar, and right then brings it back.
        press(main, KeyEvent.KEYCODE_BACK)
        assertFalse("Jornal 24h" in texts(main))
        press(main, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue("Jornal 24h" in texts(main))
        // After 12 s with no keys the bar hides on its own.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12))
        idle()
        assertFalse("Jornal 24h" in texts(main))
    }

    @Test
    fun theDrawerFiltersByCategoryAndACHannelClickPlaysIt() {
        val main = logIn("ana", "ana123")
        waitFor { "Jornal da Manhã" in texts(main) }
        // ENTER on the playing channel opens the drawer with the category list.
        press(main, KeyEvent.KEYCODE_ENTER)
        waitFor { main.binding.drawerLayout.isDrawerOpen(GravityCompat.START) }
        assertTrue(listOf("Notícias", "Filmes", "Rádios", "Especiais").all { it in texts(main) })
        // Position 1 is the second category: its channels replace the list, and its name is saved
        // to preferences.
        main.binding.categoryRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Row texts end in a space, so the match is made against the whole string.
        waitFor { "11 - Cine Ação " in texts(main) }
        assertFalse("1 - Jornal 24h " in texts(main))
        assertEquals("Filmes", prefs.getString("categoryName", ""))
        // Clicking a channel row plays its stream and closes the drawer.
        main.binding.channelRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { requested("/live/201/playlist.m3u8") }
        assertFalse(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun theMenuOpensItsSectionsAndOffersVodOnlyWithACatalogue() {
        val main = logIn("ana", "ana123")
        waitFor { main.binding.homeText.visibility == View.VISIBLE }
        main.binding.settingsText.performClick()
        assertEquals(ProfileActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // home starts the VOD activity, search puts a placeholder in the content area, and tv
        // hides that area.
        main.binding.homeText.performClick()
        assertEquals(VodActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.binding.searchText.performClick()
        idle()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.contentContainer) is PlaceholderFragment)
        main.binding.tvText.performClick()
        assertEquals(View.GONE, main.binding.contentContainer.visibility)

        // commit finishes the clear before the next login starts.
        prefs.edit().clear().commit()
        val other = logIn("davi", "davi321")
        // vodVisibility is saved once the catalogue check ends. By then this account's category
        // request has been made, and the VOD entry is hidden.
        waitFor { prefs.contains("vodVisibility") }
        idle()
        assertTrue(requested("/vod/categories/davi@example.com/1"))
        assertEquals(View.GONE, other.binding.homeText.visibility)
    }

    @Test
    fun theNextStartPlaysTheLastChannelAndAnAccountWithoutChannelsHasNone() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        // The committed channel's id is saved as the last channel.
        press(main, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER)
        waitFor { prefs.getInt("idLastChannel", 0) == 102 }
        val first = requests("/channels/101")
        val last = requests("/channels/102")
        // A full destroy followed by a start from the launcher intent, as a new start of the app
        // would do.
        mainScreen.pause().stop().destroy()
        open(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // Only the saved channel's details are fetched again; the first channel's count stays the
        // same.
        waitFor { requests("/channels/102") > last }
        assertEquals(first, requests("/channels/101"))

        prefs.edit().clear().commit()
        // An account without channels gets the NoChannelsFragment in place of the player.
        val empty = logIn("carla", "carla789")
        idle()
        assertTrue(empty.supportFragmentManager.findFragmentById(R.id.activityGroup) is NoChannelsFragment)
    }

    @Test
    fun aChannelAtTheAccountsRatingAsksForTheParentalPassword() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        // 11 is at the account's rating, so committing it asks for the parental password.
        press(main, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_1)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6))
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog's custom view is the password field.
        val input = shadowOf(dialog).view as EditText
        input.setText("9999")
        // A wrong password keeps the dialog open and sets the field's error message.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(dialog.isShowing)
        assertEquals(main.getString(R.string.parental_password_message), input.error)
        // The right password closes the dialog.
        input.setText("1234")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun inHideModeARatedChannelIsOfferedOnlyThroughThePassword() {
        val main = logIn("bruno", "bruno456")
        waitFor { requested("/live/101/playlist.m3u8") }
        // Keys are sent only once the player holds this account's parental mode, ask, so the
        // channel is judged by that mode.
        waitFor { player(main).parental == "ask" }
        press(main, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.parental_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // Nothing plays while the password dialog is up, so the player stays idle.
        assertEquals(Player.STATE_IDLE, player(main).exoPlayer.playbackState)
    }

    @Test
    fun aDashOnlyChannelPlaysWithTheWidevineLicence() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        // Channel 30 has only a DASH manifest, so stream 401 is fetched as an mpd and the licence
        // URL is saved to preferences.
        press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_ENTER)
        waitFor { requested("/live/401/manifest.mpd") }
        waitFor { prefs.getString("DRM_LICENSE", "") == "http://127.0.0.1:18080/drm/widevine" }
        waitFor { player(main).exoPlayer.playbackState == Player.STATE_READY }
        // Zapping away to 2 and back to 30 checks that the DRM settings are applied again on
        // return.
        press(main, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER)
        waitFor { requested("/live/102/playlist.m3u8") }
        press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_ENTER)
        // Read straight after the keys, so the media item is set as ENTER commits the number. Its
        // DRM scheme must be Widevine, with the saved licence URL.
        val drm = player(main).exoPlayer.currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(C.WIDEVINE_UUID, drm.scheme)
        assertEquals("http://127.0.0.1:18080/drm/widevine", drm.licenseUri.toString())
    }

    @Test
    fun aFailingStreamShowsTheErrorDialogWhoseRetryPlaysAgain() {
        val main = logIn("ana", "ana123")
        waitFor { requested("/live/101/playlist.m3u8") }
        // Channel 31's stream fails, which brings up an ErrorDialog.
        press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_ENTER)
        waitFor { (ShadowDialog.getLatestDialog() as? ErrorDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as ErrorDialog
        // The countdown resource with %d turned into \d+, so any number of seconds matches.
        val countdown = Regex(main.getString(R.string.recovery_mode_purchase_countdown).replace("%d", "\\d+"))
        waitFor { countdown.matches(shadowOf(dialog).message) }
        val tries = requests("/live/402/playlist.m3u8")
        // The positive button retries, and the stream is requested once more.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { requests("/live/402/playlist.m3u8") > tries }
    }
}
