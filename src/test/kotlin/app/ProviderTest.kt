/*
 * Tests the provider search activity and how LoginActivity uses the result it returns. The search
 * tests type into the filter field, wait for the recycler view's item count, and then read the
 * result code and the provider extra that a pick sets. pick clicks the login screen's provider
 * field and checks that this asked for SearchProvidersActivity for a result. It then delivers a
 * result with the given provider directly, so the login tests never run the search screen itself.
 */
package app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing a provider: the search screen, and what the login screen does with the choice. */
@RunWith(RobolectricTestRunner::class)
class ProviderTest : AppTest() {

    @Test
    fun typingFiltersTheProvidersAndAPickReturnsIt() {
        val search = open(SearchProvidersActivity::class.java)
        val list = search.findViewById<RecyclerView>(R.id.rv_providers)
        waitFor { search.searchHelper != null }
        val input = search.findViewById<EditText>(R.id.et_search)
        // The text ".ex" matches five providers while the loading label still shows. "local"
        // narrows the list to one, and clicking that item returns code 607 with its address and
        // finishes the screen.
        input.setText(".ex")
        waitFor { list.adapter!!.itemCount == 5 }
        assertEquals(View.VISIBLE, search.findViewById<TextView>(R.id.tv_loading).visibility)
        input.setText("local")
        waitFor { list.adapter!!.itemCount == 1 }
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(607, shadowOf(search).resultCode)
        assertEquals("127.0.0.1:18443", shadowOf(search).resultIntent.getStringExtra("provider"))
        assertTrue(search.isFinishing)
    }

    @Test
    fun backFromTheSearchOpensTheMainScreen() {
        val search = open(SearchProvidersActivity::class.java)
        // Back from the search starts MainActivity, and a bitwise and on the flags confirms that
        // FLAG_ACTIVITY_CLEAR_TASK is set.
        search.onBackPressedDispatcher.onBackPressed()
        val next = shadowOf(search).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    private fun pick(login: LoginActivity, provider: String) {
        login.findViewById<TextView>(R.id.provider_input).performClick()
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals(SearchProvidersActivity::class.java.name, request.intent.component!!.className)
        // The result code passed is 607, the same code the search screen returns on a pick.
        shadowOf(login).receiveResult(request.intent, 607, Intent().putExtra("provider", provider))
    }

    @Test
    fun aPickedProviderBecomesTheServer() {
        val login = open(LoginActivity::class.java)
        pick(login, "127.0.0.1:18443")
        // A picked host is stored twice, as an https base URL and as the bare host under
        // providerEdge. The screen then loads the logo over https from the secure server.
        assertEquals("https://127.0.0.1:18443", prefs.getString("baseUrl", ""))
        assertEquals("127.0.0.1:18443", prefs.getString("providerEdge", ""))
        assertEquals("127.0.0.1:18443", login.findViewById<TextView>(R.id.provider_input).text.toString())
        waitFor { server.secureServer.requestCount > 0 }
        assertTrue(server.requests.any { it.requestUrl!!.isHttps && it.path!!.startsWith("/logo/main-logo.png") })
    }

    @Test
    fun aProviderWithoutDomainIsRefused() {
        val login: Activity = open(LoginActivity::class.java)
        // A value without a domain shows the invalid_domain message filled with that value, and
        // baseUrl stays empty.
        pick(login as LoginActivity, "bad_edge")
        waitFor { login.getString(R.string.invalid_domain, "bad_edge") in texts(login) }
        assertEquals("", prefs.getString("baseUrl", ""))
    }
}
