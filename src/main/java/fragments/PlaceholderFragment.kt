/*
 * Builds its view in code rather than from a layout: a TextView showing the unavailable string,
 * white on black.
 */
package fragments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.cdn.tv.br.stbnative.R

/** The main menu's section that has no screen of its own yet. */
class PlaceholderFragment : Fragment() {
    /**
     * The container's layout params are applied when the view is attached, so its size follows the
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = getString(R.string.unavailable)
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
            // Centers the text inside the view, not the view inside its parent.
            gravity = Gravity.CENTER
        }
}
