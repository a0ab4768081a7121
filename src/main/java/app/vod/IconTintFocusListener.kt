package app.vod

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import br.cdn.tv.br.stbnative.presentation.MainActivity
import m.MainBinding

class IconTintFocusListener(private val activity: MainActivity, private val icon: Drawable?, private val binding: MainBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val a = activity
        val b = binding
        val ic = icon
        if (hasFocus) {
            a.onMenuFocused()
            // icon must be non-null. The same drawable instance is re-tinted on every change, so
            // anything sharing it changes colour too.
            DrawableCompat.setTint(ic!!, ContextCompat.getColor(a, 2131099684))
            b.homeText.setTextColor(Color.BLACK)
            // Uses absolute left placement, unlike the relative placement in MenuFocusListener.
            b.homeText.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
        } else {
            a.onMenuUnfocused()
            DrawableCompat.setTint(ic!!, ContextCompat.getColor(a, 2131100558))
            b.homeText.setTextColor(Color.WHITE)
            b.homeText.setCompoundDrawablesWithIntrinsicBounds(ic, null, null, null)
        }
    }
}
