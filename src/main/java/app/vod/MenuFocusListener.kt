/*
 * Reacts to focus changes on main-screen views, with the reaction chosen by the action code passed
 * in. Codes 0 and 2 pass focus from a list to its first item: they scroll to position 0 and post a
 * MenuFocusRunnable. Code 1 switches homeText between black and white. Codes 3, 4 and any other
 * code restyle the TV, settings and search labels. For those labels, gaining focus calls
 * onMenuFocused and shows the focused icon with black text. Losing focus calls onMenuUnfocused and
 * restores the plain icon with white text.
 */
package app.vod

import br.cdn.tv.br.stbnative.R
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import br.cdn.tv.br.stbnative.presentation.MainActivity

class MenuFocusListener(private val activity: MainActivity, private val action: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (action) {
            0 -> {
                // Only gaining focus matters here. MenuFocusRunnable action 2 focuses the menu
                // list's item 0 when the posted runnable runs, after the scroll request.
                if (hasFocus) {
                    activity.binding.menuList.scrollToPosition(0)
                    activity.binding.menuList.post(
                        MenuFocusRunnable(activity, 2)
                    )
                }
            }
            1 -> {
                if (hasFocus) {
                    activity.binding.homeText.setTextColor(Color.BLACK)
                } else {
                    activity.binding.homeText.setTextColor(Color.WHITE)
                }
            }
            2 -> {
                if (hasFocus) {
                    // Same pattern for the content list: action 5 focuses its item 0. Losing focus
                    // does nothing.
                    activity.binding.contentList.scrollToPosition(0)
                    activity.binding.contentList.post(
                        MenuFocusRunnable(activity, 5)
                    )
                }
            }
            3 -> if(hasFocus) {
                activity.onMenuFocused()
                // Unlike IconTintFocusListener, this loads a separate focused drawable instead of
                // tinting one icon. The relative setter places it at the start edge, which is the
                // left in left-to-right layouts.
                val tvIcon = ContextCompat.getDrawable(activity, R.drawable.ic_tv_focused)
                activity.binding.tvText.setTextColor(Color.BLACK)
                activity.binding.tvText.setCompoundDrawablesRelativeWithIntrinsicBounds(tvIcon, null, null, null)
            } else {
                activity.onMenuUnfocused()
                val tvIcon = ContextCompat.getDrawable(activity, R.drawable.ic_tv)
                activity.binding.tvText.setTextColor(Color.WHITE)
                activity.binding.tvText.setCompoundDrawablesRelativeWithIntrinsicBounds(tvIcon, null, null, null)
            }
            4 -> if(hasFocus) {
                activity.onMenuFocused()
                val settingsIcon = ContextCompat.getDrawable(activity, R.drawable.ic_settings_focused)
                activity.binding.settingsText.setTextColor(Color.BLACK)
                activity.binding.settingsText.setCompoundDrawablesRelativeWithIntrinsicBounds(settingsIcon, null, null, null)
            } else {
                activity.onMenuUnfocused()
                val settingsIcon =
                    ContextCompat.getDrawable(
                        activity,
                        R.drawable.ic_settings
                    )
                activity.binding.settingsText.setTextColor(Color.WHITE)
                activity.binding.settingsText.setCompoundDrawablesRelativeWithIntrinsicBounds(settingsIcon, null, null, null)
            }
            else -> if(hasFocus) {
                activity.onMenuFocused()
                val searchIcon = ContextCompat.getDrawable(activity, R.drawable.ic_search_focused)
                activity.binding.searchText.setTextColor(Color.BLACK)
                activity.binding.searchText.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, null, null, null)
            } else {
                activity.onMenuUnfocused()
                val searchIcon = ContextCompat.getDrawable(activity, R.drawable.ic_search)
                activity.binding.searchText.setTextColor(Color.WHITE)
                activity.binding.searchText.setCompoundDrawablesRelativeWithIntrinsicBounds(searchIcon, null, null, null)
            }
        }
    }
}
