/*
 * Tests VodActivity: the side menu's width and sections, the catalogue rows in VodDetailsFragment,
 * the header filled from the selected card, search, and the background session refresh. openVod
 * logs in, waits for the home entry in MainActivity, clicks it, and opens the activity that
 * MainActivity started. content, rows and cards reach into the fragment container and the Leanback
 * rows adapter. Each row is a ListRow whose ArrayObjectAdapter holds one entry per title. Many
 * steps advance Robolectric's clock because the header update and the search query run after a
 * delay.
 */
package app

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import app.vod.VodDetailsFragment
import app.vod.search.VodSearchFragment
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.VodActivity
import br.cdn.tv.br.stbnative.utils.Common
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

/** The VOD screen: its menu, the catalogue's rows, the focused title's header, search and the session's refresh. */
@RunWith(RobolectricTestRunner::class)
class VodTest : AppTest() {
    private fun openVod(user: String = "ana", password: String = "ana123"): VodActivity {
        val main = logIn(user, password)
        waitFor { main.binding.homeText.visibility == View.VISIBLE }
        main.binding.homeText.performClick()
        return open(VodActivity::class.java, shadowOf(main).nextStartedActivity)
    }

    private fun VodActivity.content() = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun rows(vod: VodActivity) = (vod.content() as VodDetailsFragment).listFragment.rowsAdapter

    /**
     * Casts the row at the given index to ListRow and returns its card adapter. The index counts
     * from zero, with the first category at 0.
     */
    private fun cards(vod: VodActivity, row: Int) = ((rows(vod).get(row) as ListRow).adapter as ArrayObjectAdapter)

    /** A menu entry, focused and pressed. */
    private fun choose(vod: VodActivity, entry: View) {
        entry.requestFocus()
        press(vod, KeyEvent.KEYCODE_DPAD_CENTER)
    }

    @Test
    fun theMenuWidensNarrowsAndOpensEachSection() {
        val vod = openVod()
        waitFor { rows(vod).size() == 2 }
        assertTrue(server.requests.any { it.path!!.startsWith("/logo/main-logo.png") })
        vod.btnHome.requestFocus()
        press(vod, KeyEvent.KEYCODE_DPAD_LEFT)
        // Left on the home button widens the menu to 22 percent of the screen width. Right or back
        // narrows it to 6 percent, and back on a wide menu does not leave the activity.
        waitFor { vod.navBar.width == Common.getWidthInPercent(vod, 22) }
        press(vod, KeyEvent.KEYCODE_DPAD_RIGHT)
        waitFor { vod.navBar.width == Common.getWidthInPercent(vod, 6) }
        vod.btnHome.requestFocus()
        press(vod, KeyEvent.KEYCODE_DPAD_LEFT)
        waitFor { vod.navBar.width == Common.getWidthInPercent(vod, 22) }
        press(vod, KeyEvent.KEYCODE_BACK)
        waitFor { vod.navBar.width == Common.getWidthInPercent(vod, 6) }
        assertFalse(vod.isFinishing)
        choose(vod, vod.btnSearch)
        waitFor { vod.content() is VodSearchFragment }
        choose(vod, vod.btnHome)
        waitFor { vod.content() is VodDetailsFragment }
        // Choosing TV finishes the activity.
        choose(vod, vod.btnTv)
        assertTrue(vod.isFinishing)
    }

    @Test
    fun eachCategoryIsARowOfItsTitlesAndAFailureRetriesAfterItsCountdown() {
        val main = logIn("ana", "ana123")
        // With the server down, the fragment shows its error and a "5s" countdown. Once the server
        // is back and five seconds pass, a new fragment replaces the failed one and shows two
        // rows.
        server.down = true
        val vod = open(VodActivity::class.java)
        // The error shows first, and its countdown's label is posted after it.
        waitFor { (vod.content() as VodDetailsFragment).let { it.errorFrag.visibility == View.VISIBLE && it.timeoutTextView.text.isNotEmpty() } }
        val failed = vod.content() as VodDetailsFragment
        assertEquals("5s", failed.timeoutTextView.text.toString())
        server.down = false
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
        waitFor { vod.content() !== failed && rows(vod).size() == 2 }
        // The first row holds its two titles in this order, and the second row also holds two.
        assertEquals(listOf("o_ultimo_voo", "noite_estrelada"), (0 until cards(vod, 0).size()).map { (cards(vod, 0).get(it) as br.cdn.tv.br.stbnative.data.remote.responses.VodDTO).name })
        assertEquals(2, cards(vod, 1).size())
    }

    @Test
    fun theSelectedCardFillsTheHeaderAndAClickOpensItsDetails() {
        val vod = openVod()
        waitFor { rows(vod).size() == 2 }
        val details = vod.content() as VodDetailsFragment
        // The first card is selected as the rows show.
        waitFor { details.titleView.text.toString() == "O Último Voo" }
        // contentLoader is called directly with a card, and one simulated second lets the header
        // update.
        details.listFragment.contentLoader(cards(vod, 0).get(1))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        waitFor { details.titleView.text.toString() == "Noite Estrelada" }
        // The runtime is shown as hours and minutes, 1h35min for this title.
        assertEquals("1h35min", details.movieSizeView.text.toString())
        assertEquals("Um reencontro sob o céu do sertão.", details.descriptionView.text.toString())
        details.listFragment.contentLoader(cards(vod, 1).get(0))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        waitFor { details.titleView.text.toString() == "Cidade Oculta" }
        assertEquals("Suspense", details.genreView.text.toString())
        // The click listener is called directly with only the item and the row. The DetailActivity
        // it starts carries the title's name in vodName.
        details.listFragment.onItemViewClickedListener.onItemClicked(null, cards(vod, 1).get(0), null, rows(vod).get(1) as ListRow)
        val next = shadowOf(vod).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component!!.className)
        assertEquals("cidade_oculta", next.getStringExtra("vodName"))
    }

    @Test
    fun searchAsksForThreeLettersThenListsTheMatchingTitles() {
        val vod = openVod()
        waitFor { rows(vod).size() == 2 }
        choose(vod, vod.btnSearch)
        waitFor { vod.content() is VodSearchFragment }
        val search = vod.content() as VodSearchFragment
        val input = search.view!!.findViewById<EditText>(R.id.search_input)
        val message = search.view!!.findViewById<TextView>(R.id.search_message_text)
        input.setText("no")
        // Two letters only show the too-few-characters message, and no results are listed.
        assertEquals(vod.getString(R.string.search_few_characters), message.text.toString())
        // From three letters on, each query runs after one simulated second, and "noite" lists one
        // title.
        input.setText("noite")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        waitFor { search.listFragment.adapter!!.size() == 1 }
        input.setText("mar")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        waitFor { (search.listFragment.adapter!!.get(0) as br.cdn.tv.br.stbnative.data.remote.responses.VodSearchDTO).name == "mar_aberto" }
        // "xyz" has no match and shows no_results. With the server down the same query shows
        // server_error, and the server is restored at the end.
        input.setText("xyz")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        waitFor { message.text.toString() == vod.getString(R.string.no_results) }
        server.down = true
        input.setText("noite")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        waitFor { message.text.toString() == vod.getString(R.string.server_error) }
        server.down = false
    }

    @Test
    fun theSessionIsRefreshedBeforeItsLifetimeEnds() {
        logIn("davi", "davi321")
        val vod = open(VodActivity::class.java)
        val session = prefs.getString("userData", "")!!
        // Swapping the token for "stale" makes the refresh observable: it has happened once the
        // stored userData no longer contains that word. The new data must still state a lifetime
        // of 30.
        prefs.edit().putString("userData", session.replace(Regex("\"token\":\"[^\"]+\""), "\"token\":\"stale\"")).commit()
        // davi's sessions last 30 s: the refresh comes after a third of it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        waitFor { !vod.pref.getString("userData", "")!!.contains("stale") }
        assertTrue(vod.pref.getString("userData", "")!!.contains("\"lifetime\":30"))
    }
}
