/*
 * Handles the search field's keyboard action: on Done it hides the soft keyboard using the search
 * input's window token and reports the action as handled.
 */
package search

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity

class SearchEditorActionListener(
    private val activity: SearchProvidersActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {

        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                // hide keyboard
                val imm: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow((activity.binding.searchInput as EditText).windowToken, 0);
                true
            }

            else -> {
                // Returning false for any other action leaves it to the editor's default handling.
                false
            }
        }
    }
}
