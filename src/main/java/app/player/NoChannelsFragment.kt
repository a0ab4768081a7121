/*
 * Builds its whole view in code: one centred, white TextView holding the no_channels string, with
 * no layout file and no saved state.
 */
package app.player

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import br.cdn.tv.br.stbnative.R

/** Shown in place of the player when the account has no channels. */
class NoChannelsFragment : Fragment() {
    /**
     * requireContext throws when the fragment is not attached, and onCreateView only runs while it
     * is attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            text = getString(R.string.no_channels)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
        }
}
