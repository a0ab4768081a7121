/*
 * Robolectric tests of the detail screen, each logging in first and opening DetailActivity for a
 * title by its vodName. They check the fields shown for a movie, and the seasons and episodes of a
 * series. They also check the error view's countdown and retry, and the rent price shown against a
 * bought title. Others check what the play button starts: the player with the saved position, a
 * trailer preview that leads to a purchase mail request, or the email confirmation screen, whose
 * Compose form is driven through semantics actions. Server state is changed between steps with
 * markBought or a direct HTTP call.
 */
package app

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.leanback.widget.ListRow
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.compose.confirmEmail.EmailConfirmActivity
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import host.Device
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/** A title's details: movie or series, its purchase state, and what its play button leads to. */
@RunWith(RobolectricTestRunner::class)
class DetailTest : AppTest() {
    /**
     * The screen loads its title asynchronously, so callers wait for a field to fill before
     * reading it.
     */
    private fun details(name: String): DetailActivity =
        open(DetailActivity::class.java, Intent(app, DetailActivity::class.java).putExtra("vodName", name))

    /**
     * The names of the episodes in the first row; the casts throw if that row or its items are of
     * another type.
     */
    private fun episodes(detail: DetailActivity) =
        (detail.episodeFragment.rowsAdapter.get(0) as ListRow).adapter.let { row -> (0 until row.size()).map { (row.get(it) as VODFullInfo).name } }

    /**
     * The key goes through normal dispatch, so the play button handles it as it would a press on
     * the remote.
     */
    private fun play(detail: DetailActivity) {
        detail.playButton.requestFocus()
        press(detail, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test
    fun aMovieAndASeriesShowTheirDetailsAndASeasonItsEpisodes() {
        logIn("ana", "ana123")
        val movie = details("o_ultimo_voo")
        waitFor { movie.titleTextView.text.toString() == "O Último Voo" }
        assertEquals(listOf("2023", "1h52min", "Ação"), listOf(movie.yearTextView, movie.movieSize, movie.genre).map { it.text.toString() })
        assertEquals(View.GONE, movie.loadingContainer.visibility)

        val series = details("cidade_oculta")
        // The season spinner shows only for a series; one row means the first season's episodes
        // have arrived.
        waitFor { series.spinner.visibility == View.VISIBLE && series.episodeFragment.rowsAdapter.size() == 1 }
        // With two seasons the label is the count, a space, the season string and a plural s.
        assertEquals("2 ${series.getString(R.string.season)}s", series.movieSize.text.toString())
        assertEquals(listOf("cidade_oculta_t1e1", "cidade_oculta_t1e2"), episodes(series))
        // Index 1 is the second season, whose episodes replace the row's items.
        series.spinner.setSelection(1)
        waitFor { episodes(series) == listOf("cidade_oculta_t2e1", "cidade_oculta_t2e2") }
        val row = series.episodeFragment.rowsAdapter.get(0) as ListRow
        // Clicking the second item opens a new detail screen for that episode.
        series.episodeFragment.onItemViewClickedListener.onItemClicked(null, row.adapter.get(1), null, row)
        assertEquals("cidade_oculta_t2e2", shadowOf(series).nextStartedActivity.getStringExtra("vodName"))
    }

    @Test
    fun aTitleThatCannotBeLoadedRetriesWhenItsCountdownEnds() {
        logIn("ana", "ana123")
        // With the server down the load fails, and the error view counts down from 5 s.
        server.down = true
        val detail = details("noite_estrelada")
        waitFor { detail.errorFrag.visibility == View.VISIBLE }
        assertEquals("5s", detail.timeoutTextView.text.toString())
        server.down = false
        // Six one-second steps, each run through the looper, take the countdown past zero, so its
        // retry finds the server up again.
        repeat(6) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        waitFor { detail.titleTextView.text.toString() == "Noite Estrelada" }
        assertEquals(View.GONE, detail.errorFrag.visibility)
    }

    @Test
    fun anUnboughtTitleShowsItsPriceAndABoughtOneItsPurchase() {
        logIn("ana", "ana123")
        val unbought = details("o_ultimo_voo")
        // The expected label is built as the screen builds it, from rent_for and the title's price
        // in the screen's currency format.
        val price = unbought.getString(R.string.rent_for) + " " + unbought.currencyFormat.format(14.90f)
        waitFor { unbought.playButton.text.toString() == price }
        assertTrue(price.contains("R$"))

        server.markBought("ana@example.com", "o_ultimo_voo")
        val bought = details("o_ultimo_voo")
        // A bought title puts a drawable at the left of the price text.
        waitFor { bought.priceTextView.compoundDrawables[0] != null }
        waitFor { bought.playButton.text.toString() == bought.getString(R.string.continue_watching) }
    }

    @Test
    fun playOpensThePlayerForAFreeOrBoughtTitleAndThePreviewForAnUnboughtOne() {
        logIn("davi", "davi321")
        // The session token is the first capture group of the token field in the saved userData
        // JSON.
        val token = Regex("\"token\":\"([^\"]+)\"").find(prefs.getString("userData", "")!!)!!.groupValues[1]
        // Storing a position of 120 s first lets the test check the currentTime that the player is
        // started with.
        OkHttpClient().newCall(
            Request.Builder().url("http://127.0.0.1:${server.server.port}/profile-vod/davi@example.com/1/vod/watching/noite_estrelada?t=$token")
                .put("""{"time":120}""".toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        val free = details("noite_estrelada")
        waitFor { free.titleTextView.text.toString() == "Noite Estrelada" }
        play(free)
        val started = shadowOf(free).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, started.component!!.className)
        assertEquals("noite_estrelada", started.getStringExtra("vodName"))
        assertEquals("120", started.getStringExtra("currentTime"))

        val unbought = details("o_ultimo_voo")
        waitFor { unbought.playButton.text.toString().startsWith(unbought.getString(R.string.rent_for)) }
        play(unbought)
        // For an unbought title, play opens a dialog holding the trailer player instead of the
        // player screen.
        val preview = ShadowDialog.getLatestDialog() as Dialog
        assertTrue(preview.isShowing && preview.findViewById<View>(R.id.trailerPlayer) != null)
        waitFor { unbought.trailerShown }
        preview.dismiss()
        // Dismissing the preview leads to a purchase mail request that names the title.
        waitFor { server.requests.any { it.path!!.startsWith("/email/purchase") && "movie_name=o_ultimo_voo" in it.path!! } }

        server.markBought("davi@example.com", "o_ultimo_voo")
        val bought = details("o_ultimo_voo")
        // vodBought is checked as well as the label, so the click below takes the bought path.
        waitFor { bought.vodBought && bought.playButton.text.toString() == bought.getString(R.string.continue_watching) }
        play(bought)
        assertEquals("o_ultimo_voo", shadowOf(bought).nextStartedActivity.getStringExtra("vodName"))
    }

    @Test
    fun anUnconfirmedAddressIsConfirmedBeforeAPaidTitle() {
        logIn("bruno", "bruno456")
        val detail = details("o_ultimo_voo")
        waitFor { detail.playButton.text.toString().startsWith(detail.getString(R.string.rent_for)) }
        play(detail)
        // An account whose address is unconfirmed is sent to confirmation before a paid title
        // plays.
        assertEquals(EmailConfirmActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // Robolectric does not start the next activity by itself, so the confirmation screen is
        // opened here.
        val confirm = open(EmailConfirmActivity::class.java)
        fun nodes() = Device.composeNodes(confirm.window.decorView)
        fun send(address: String) {
            // The first node that accepts text is taken as the address field.
            nodes().first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(address))
            waitFor { true }
            // The send button is the clickable node with a child whose text contains the send
            // string.
            nodes().first { node -> SemanticsActions.OnClick in node.config && node.children.any { confirm.getString(R.string.send) in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
                .config[SemanticsActions.OnClick].action!!()
        }
        send("bruno.example")
        // An address without an at sign is refused with the invalid_email message, and the screen
        // stays open.
        waitFor { nodes().any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == confirm.getString(R.string.invalid_email) } == true } }
        assertTrue(!confirm.isFinishing)
        send("bruno@example.com")
        waitFor { confirm.isFinishing }
        // The address reaches the server URL-encoded, so its at sign appears as %40.
        assertTrue(server.requests.any { it.path!!.startsWith("/email/confirmation?email=bruno%40example.com") })
        assertEquals("true", prefs.getString("validated_email", ""))
    }
}
