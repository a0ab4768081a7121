/*
 * Checks VOD playback in PlaybackActivity against the test server: the playlist request for a
 * title, the on-screen controls, D-pad seeking, and audio and subtitle switching. It also covers
 * saved watch time, resume, the next-episode card and the error screen with retry. play logs in,
 * builds the intent with the title's name, label and optional start time, and opens the activity.
 * ready then waits until the Media3 player is both ready and playing before a test acts. later
 * moves Robolectric's clock forward and runs the main looper, so delayed work such as hiding the
 * controls or saving watch time fires.
 */
package app

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import app.playback.NextEpisodeCheck
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import host.Device
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

/** A VOD title's playback: its stream, controls, seek, tracks, watch time, resume, next episode and errors. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest : AppTest() {
    private fun play(name: String, title: String, currentTime: String? = null): PlaybackActivity {
        logIn("ana", "ana123")
        val intent = Intent(app, PlaybackActivity::class.java).putExtra("vodName", name).putExtra("title", title)
        // currentTime is a string of seconds, such as "12.7", and is only added to the intent when
        // given.
        currentTime?.let { intent.putExtra("currentTime", it) }
        return open(PlaybackActivity::class.java, intent)
    }

    /**
     * Both conditions are needed, because STATE_READY also holds while the player is paused.
     */
    private fun ready(playback: PlaybackActivity) = waitFor { playback.player.playbackState == Player.STATE_READY && playback.player.isPlaying }

    private fun later(seconds: Long) {
        // Advancing the clock only makes delayed messages due, and idling the main looper is what
        // runs them.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /**
     * Routes Looper arguments to Robolectric's Shadows.shadowOf. It is the only shadowOf this file
     * uses.
     */
    private fun shadowOf(looper: android.os.Looper) = org.robolectric.Shadows.shadowOf(looper)

    @Test
    fun aTitlePlaysItsStreamWithItsTitleAndDuration() {
        val playback = play("noite_estrelada", "Noite Estrelada")
        ready(playback)
        // The first playlist request for the title must carry the title's name as vod and a
        // non-empty t parameter.
        val stream = server.requests.first { it.path!!.startsWith("/media/v/noite_estrelada/a/playlist.m3u8") }
        assertEquals("noite_estrelada", stream.requestUrl!!.queryParameter("vod"))
        assertTrue(stream.requestUrl!!.queryParameter("t")!!.isNotEmpty())
        assertEquals("Noite Estrelada", playback.title.text.toString())
        assertEquals("0:32", playback.durationText.text.toString())
        assertEquals(View.GONE, playback.loadingSpinner.visibility)

        // The playlist requests are counted before pausing so that a new one can be noticed. After
        // a pause and 900 simulated seconds, the player is expected to fetch the playlist again
        // while still holding a single media item.
        val streams = server.requests.count { it.path!!.startsWith("/media/v/noite_estrelada/a/playlist.m3u8") }
        playback.playPause.requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        later(900)
        waitFor { server.requests.count { it.path!!.startsWith("/media/v/noite_estrelada/a/playlist.m3u8") } > streams }
        assertEquals(1, playback.player.mediaItemCount)
    }

    @Test
    fun theControlsPauseAndPlayHideAfterSixSecondsAndBackLeaves() {
        val playback = play("noite_estrelada", "Noite Estrelada")
        ready(playback)
        playback.playPause.requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(playback.player.playWhenReady)
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(playback.player.playWhenReady)
        assertTrue(playback.controlsVisible)
        // Seven seconds is past the six-second hide delay, so the seek bar area is gone. D-pad up
        // then brings it back.
        later(7)
        assertEquals(View.GONE, playback.seekbarArea.visibility)
        press(playback, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(View.VISIBLE, playback.seekbarArea.visibility)
        // The first back press only hides the controls, and the second one finishes the activity.
        press(playback, KeyEvent.KEYCODE_BACK)
        assertFalse(playback.controlsVisible)
        press(playback, KeyEvent.KEYCODE_BACK)
        assertTrue(playback.isFinishing)
    }

    @Test
    fun rightStepsTenSecondsOnTheTimeBar() {
        val playback = play("noite_estrelada", "Noite Estrelada")
        ready(playback)
        later(7)
        // With the controls hidden, the first right press only moves focus to the seek bar. The
        // second press steps the position forward until it reaches at least 10 000 ms.
        press(playback, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(playback.seekbar.isFocused)
        press(playback, KeyEvent.KEYCODE_DPAD_RIGHT)
        later(2)
        waitFor { playback.player.currentPosition >= 10_000 }
        // After the seek, exactly one NextEpisodeCheck callback must be pending in Device's queue,
        // so seeking does not leave duplicate checks behind.
        assertEquals(1, Device.pendingMessages().count { it.callback is NextEpisodeCheck })
    }

    @Test
    fun theOptionsSwitchAudioAndSubtitlesAndTurnSubtitlesOff() {
        val playback = play("noite_estrelada", "Noite Estrelada")
        ready(playback)
        playback.optionButton.requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(playback.menuOpen)
        // The audio rows are read in child order, Português first and English second, and the
        // second row is the one chosen below.
        val audio = (0 until playback.audioList.childCount).map { playback.audioList.getChildAt(it) as TextView }
        assertEquals(listOf("Português", "English"), audio.map { it.text.toString() })
        waitFor { audio.all { it.isLaidOut } }
        audio[1].requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        // The switch is confirmed from the player's current tracks: a selected audio group whose
        // first format has the language code "en".
        waitFor { playback.player.currentTracks.groups.any { it.type == C.TRACK_TYPE_AUDIO && it.isSelected && it.mediaTrackGroup.getFormat(0).language == "en" } }
        val subtitle = playback.subtitleList.getChildAt(0) as TextView
        subtitle.requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        // Choosing the first subtitle row must select a text track group.
        waitFor { playback.player.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSelected } }
        playback.disableSubtitlesButton.requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        // The disable button must leave no text group selected.
        waitFor { playback.player.currentTracks.groups.none { it.type == C.TRACK_TYPE_TEXT && it.isSelected } }
    }

    @Test
    fun aResumedTitleStartsAtItsTimeAndItsWatchTimeIsSaved() {
        // A resume time of 12.7 s must start the player at or past 12 000 ms.
        val playback = play("noite_estrelada", "Noite Estrelada", currentTime = "12.7")
        ready(playback)
        assertTrue(playback.player.currentPosition >= 12_000)
        // After 21 more seconds the watch time must be sent as a PUT to the title's watching path.
        later(21)
        waitFor { server.requests.any { it.method == "PUT" && it.path!!.startsWith("/profile-vod/ana@example.com/1/vod/watching/noite_estrelada") } }
        // The server now holds it, as the title's metadata tells.
        val token = Regex("\"token\":\"([^\"]+)\"").find(prefs.getString("userData", "")!!)!!.groupValues[1]
        val metadata = OkHttpClient().newCall(
            Request.Builder().url("http://127.0.0.1:${server.server.port}/app/metadata/ana@example.com/1/noite_estrelada?t=$token").build()
        ).execute().body!!.string()
        assertTrue(metadata.contains("\"watching_time\":\"12\""))
    }

    @Test
    fun anEpisodesEndOffersTheNextSeasonsFirstAndTheLastOneCloses() {
        val playback = play("cidade_oculta_t1e2", "A Planta")
        ready(playback)
        // The seek waits until the view model reports a next episode.
        waitFor { playback.viewModel.hasNextEpisode.value }
        // Seeking to 16 800 ms makes the countdown card appear. Clicking it requests the next
        // season's first episode and shows that episode's title.
        playback.player.seekTo(16_800)
        waitFor { playback.cardCountdown.visibility == View.VISIBLE }
        playback.cardCountdown.performClick()
        waitFor { server.requests.any { it.path!!.startsWith("/media/v/cidade_oculta_t2e1/a/playlist.m3u8") } }
        assertEquals("O Retorno", playback.title.text.toString())

        val last = play("cidade_oculta_t2e2", "A Saída")
        ready(last)
        // On the last episode, a seek to 31 000 ms followed by playing out finishes the activity
        // instead of offering a card.
        last.player.seekTo(31_000)
        ready(last)
        later(2)
        waitFor { last.isFinishing }
    }

    @Test
    fun aStreamThatFailsShowsItsErrorAndRetryPlays() {
        val playback = play("noite_estrelada", "Noite Estrelada")
        // The title plays; then the stream's server stops answering, and the other audio track,
        // which the player has not loaded, needs it.
        ready(playback)
        // With the server down, picking the unloaded English track fails. The error frame then
        // shows text and focuses retry. Once the server is back, a center press on retry plays
        // again and hides the frame.
        server.down = true
        playback.optionButton.requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        val english = playback.audioList.getChildAt(1) as TextView
        waitFor { english.isLaidOut }
        english.requestFocus()
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        waitFor { playback.errorFrame.visibility == View.VISIBLE }
        assertTrue(playback.errorText.text.isNotEmpty())
        assertTrue(playback.btnRetry.isFocused)
        server.down = false
        press(playback, KeyEvent.KEYCODE_DPAD_CENTER)
        ready(playback)
        assertEquals(View.GONE, playback.errorFrame.visibility)
    }
}
