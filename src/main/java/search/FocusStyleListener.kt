/*
 * Restyles one of two search-screen views whenever the view this listener is attached to gains or
 * loses focus, and the styleIndex fixed at construction picks which one. Index 0 swaps the search
 * input's background between its focused and default drawables. Every other index switches the
 * action button's text between white and gray. The target is read from the activity's binding on
 * each call, not taken from v, so the binding must exist before focus moves.
 */
package search

import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatButton
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity

class FocusStyleListener(
    private val activity: SearchProvidersActivity,
    private val styleIndex: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        v: View?,
        hasFocus: Boolean
    ) {
        when (styleIndex) {

            0 -> {
                // styleIndex == 0 - background of the search input
                if (hasFocus) {
                    val focused = activity.getDrawable(R.drawable.search_provider_input_focused)
                    (activity.binding.searchInput as EditText).setBackgroundDrawable(focused)
                } else {
                    val default = activity.getDrawable(R.drawable.search_provider_input_drawable)
                    (activity.binding.searchInput as EditText).setBackgroundDrawable(default)
                }
            }

            else -> {
                // any other styleIndex - text color of the action button
                if (hasFocus) {
                    (activity.binding.actionButton as AppCompatButton).setTextColor(Color.WHITE)

                } else {
                    (activity.binding.actionButton as AppCompatButton).setTextColor(Color.GRAY)

                }
            }
        }
    }
}
