/*
 * Handles PlayerFragment callbacks through ContentLoader.invoke, always returning Unit. Back
 * handling reads MainActivity state to choose among three outcomes: step the submenu back, reset
 * the player and post the delayed exit check, or just hide controls. Both reset paths reset the
 * player, then select element 0 of channelsFlow's second list if it has one and set selectedIndex
 * to 0.
 */
package app.player

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import app.core.ContentLoader
import app.dispatch.ContextUtils
import br.cdn.tv.br.stbnative.presentation.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks of [PlayerFragment], selected by [kind]:
 *
 * kind 0 → handles a back press
 * kind 1 → when it receives true, resets the player while the drawer is open
 * any other kind → applies the given poster drawable to the player view
 */
class PlayerFragmentCallback(
    private val fragment: PlayerFragment,
    private val kind: Int,
) : ContentLoader {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val activity = fragment.mainActivity
                // The reset path runs while loading, off home, or with the menu open, but not when
                // focusTarget has focus; otherwise controls are hidden.
                if ((fragment.isLoading || !activity.isHomeShown() || activity.isMenuOpen())
                    && !activity.binding.focusTarget.isFocused
                ) {
                    // A visible submenu on home with a back stack and no loading only navigates
                    // back, returning before any reset.
                    if (!fragment.isLoading && activity.backCount > 0
                        && activity.binding.submenu.visibility == View.VISIBLE
                        && activity.isHomeShown()
                    ) {
                        activity.navigateBack()
                        return Unit
                    }
                    fragment.resetPlayer()
                    // Guards against an empty channel list; selectedIndex 0 matches element 0.
                    if (fragment.channelViewModel.channelsFlow.value.second.isNotEmpty()) {
                        fragment.channelViewModel.selectedChannel =
                            fragment.channelViewModel.channelsFlow.value.second[0]
                        activity.selectedIndex = 0
                    }
                    val handler = Handler()
                    // After 300 ms, PlayerDelayedTask kind 0 decides between hiding controls and
                    // the double-press exit.
                    handler.postDelayed(PlayerDelayedTask(fragment, 0), 300)
                } else {
                    activity.hideControls()
                }
            }

            1 -> {
                // Null or false does nothing.
                if ((value as Boolean?) == true) {
                    // Runs on the main thread in the fragment's lifecycleScope, so it is cancelled
                    // with the fragment's lifecycle.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        val mainActivity =
                            (ContextUtils.findActivity(fragment.context) as? MainActivity)!!
                        if (mainActivity.binding.drawer.isDrawerOpen(GravityCompat.START)) {
                            fragment.resetPlayer()
                            if (fragment.channelViewModel.channelsFlow.value.second.isNotEmpty()) {
                                fragment.channelViewModel.selectedChannel =
                                    fragment.channelViewModel.channelsFlow.value.second[0]
                                fragment.mainActivity.selectedIndex = 0
                            }
                            fragment.mainActivity.hideControls()
                        }
                    }
                }
            }

            else -> {
                // A non-null value must be a Drawable; null clears the background instead of
                // setting artwork.
                if (value != null)
                    fragment.exoView.setDefaultArtwork(value as Drawable)
                else
                    fragment.exoView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        return Unit
    }
}
