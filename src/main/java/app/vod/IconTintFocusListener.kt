/*
 * Recolors a menu entry on focus changes. Gaining focus tints the icon icon_focused and makes
 * homeText black; losing it tints the icon text_light and makes the text white. Each change first
 * calls onMenuFocused or onMenuUnfocused on the activity.
 */
package app.vod

import br.cdn.tv.br.stbnative.R
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import br.cdn.tv.br.stbnative.presentation.MainActivity
import m.MainBinding

class IconTintFocusListener(private val activity: MainActivity, private val icon: Drawable?, private val binding: MainBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.onMenuFocused()
            // The icon must be non-null or this throws. setTint changes the drawable object
            // itself, so the drawable is set on homeText again after each tint.
            DrawableCompat.setTint(icon!!, ContextCompat.getColor(activity, R.color.icon_focused))
            binding.homeText.setTextColor(Color.BLACK)
            binding.homeText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        } else {
            activity.onMenuUnfocused()
            DrawableCompat.setTint(icon!!, ContextCompat.getColor(activity, R.color.text_light))
            binding.homeText.setTextColor(Color.WHITE)
            binding.homeText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
    }
}
