package app.vod

import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import br.cdn.tv.br.stbnative.presentation.MainActivity

/**
 * action picks the target: 0 and 2 scroll a list to the top, 1 recolours home, 3 tv, 4 settings,
 * any other value search.
 */
class MenuFocusListener(private val activity: MainActivity, private val action: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val a = activity
        when (action) {
            0 -> {
                if (hasFocus) {
                    a.binding.menuList.scrollToPosition(0)
                    // Posted so focus moves after the scroll has laid out row 0; if that row has
                    // no view holder yet, focus does not move.
                    a.binding.menuList.post(
                        MenuFocusRunnable(a, 2)
                    )
                }
            }
            1 -> {
                if (hasFocus) {
                    a.binding.homeText.setTextColor(Color.BLACK)
                } else {
                    a.binding.homeText.setTextColor(Color.WHITE)
                }
            }
            2 -> {
                if (hasFocus) {
                    a.binding.contentList.scrollToPosition(0)
                    // Same as action 0 but for contentList, focusing its first row after layout.
                    a.binding.contentList.post(
                        MenuFocusRunnable(a, 5)
                    )
                }
            }
            // Focus turns the label black and swaps in its focused drawable; losing focus restores
            // white and the other drawable.
            3 -> if(hasFocus) {
                a.onMenuFocused()
                val tvText = ContextCompat.getDrawable(a, 2131231034)
                a.binding.tvText.setTextColor(Color.BLACK)
                // The relative variant places the drawable at the start edge, so it flips to the
                // right in RTL layouts.
                a.binding.tvText.setCompoundDrawablesRelativeWithIntrinsicBounds(tvText, null, null, null)
            } else {
                a.onMenuUnfocused()
                val tvText = ContextCompat.getDrawable(a, 2131231002)
                a.binding.tvText.setTextColor(Color.WHITE)
                a.binding.tvText.setCompoundDrawablesRelativeWithIntrinsicBounds(tvText, null, null, null)
            }
            4 -> if(hasFocus) {
                a.onMenuFocused()
                val settingsText = ContextCompat.getDrawable(a, 2131231036)
                a.binding.settingsText.setTextColor(Color.BLACK)
                a.binding.settingsText.setCompoundDrawablesRelativeWithIntrinsicBounds(settingsText, null, null, null)
            } else {
                a.onMenuUnfocused()
                val settingsText =
                    ContextCompat.getDrawable(
                        a,
                        2131231035
                    )
                a.binding.settingsText.setTextColor(Color.WHITE)
                a.binding.settingsText.setCompoundDrawablesRelativeWithIntrinsicBounds(settingsText, null, null, null)
            }
            else -> if(hasFocus) {
                a.onMenuFocused()
                val searchText = ContextCompat.getDrawable(a, 2131231007)
                a.binding.searchText.setTextColor(Color.BLACK)
                a.binding.searchText.setCompoundDrawablesRelativeWithIntrinsicBounds(searchText, null, null, null)
            } else {
                a.onMenuUnfocused()
                val searchText = ContextCompat.getDrawable(a, 2131231006)
                a.binding.searchText.setTextColor(Color.WHITE)
                a.binding.searchText.setCompoundDrawablesRelativeWithIntrinsicBounds(searchText, null, null, null)
            }
        }
    }
}
