/*
 * Runs one of several UI actions on the main path of a screen, picked by kind, with target and
 * right holding that action's inputs. Kinds 20 and 21 set up the play button of a detail screen.
 * Kind 22 returns a chosen provider to the calling screen. Every other kind handles a player
 * fragment. Each branch casts its inputs without checking them, so a payload that does not match
 * the kind throws ClassCastException.
 */
package ui

import br.cdn.tv.br.stbnative.R
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity
import app.player.PlayerFragment
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref


/**
 * The meaning of target and right depends on kind: an activity and a Drawable, an activity and a
 * Ref holder, a provider String and an activity, or a fragment and a tag.
 */
class DispatchedRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val right: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            20 -> {
                val activity = target as DetailActivity
                val title: String? = activity.vodTitle
                // A non-empty vodTitle picks the continue label; a null or empty one picks the
                // plain watch label.
                activity.playButton.text = activity.getString(if (!title.isNullOrEmpty()) R.string.continue_watching else R.string.watch)
                activity.playButton.background = right as Drawable
                // The four arguments set the start, top, end and bottom icons; 0 leaves a side
                // empty, so only a start icon is shown.
                activity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_play_white,
                    0,
                    0,
                    0
                )
                activity.playButton.visibility = View.VISIBLE
                // The button is made visible before requesting focus, because a view that is not
                // visible cannot take focus.
                activity.playButton.requestFocus()
                return
            }
            21 -> {
                val activity = target as DetailActivity
                // Ref.ObjectRef is a mutable box that whoever created this runnable shares, so the
                // drawable stored below is also visible there.
                val holder = right as Ref.ObjectRef<Drawable?>
                if (!activity.timeoutEnabled) {
                    holder.element =
                        ContextCompat.getDrawable(activity, R.drawable.play_button_disabled)
                    activity.playButton.text = activity.getString(R.string.unavailable)
                    activity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                    // With all icons cleared, the text is centered on its own.
                    activity.playButton.setGravity(Gravity.CENTER)
                    activity.playButton.setTextColor(Color.parseColor("#c4c4c4"))
                } else {
                    holder.element =
                        ContextCompat.getDrawable(activity, R.drawable.play_button_price)
                    val label: String = activity.getString(R.string.rent_for)
                    // The !! throws if commercial_charge is null; the button then reads the rent
                    // label, a space, and the charge formatted by currencyFormat.
                    val charge: Float =
                        activity.vodData.commercial_charge!!.toFloat()
                    activity.playButton.text =
                        label + " " + activity.currencyFormat.format(charge)
                    activity.playButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_cart,
                        0,
                        0,
                        0
                    )
                    activity.playButton.setTextColor(Color.parseColor("#ffffff"))
                }
                // Applies whichever drawable the branch above stored in the shared holder.
                activity.playButton.background = holder.element
                activity.playButton.visibility = View.VISIBLE
                activity.playButton.requestFocus()
                return
            }
            22 -> {
                val intent: Intent = Intent()
                intent.putExtra("provider", target as String)
                val activity: SearchProvidersActivity = right as SearchProvidersActivity
                // Sets the result before finish so the provider extra reaches the calling activity
                // under result code 607.
                activity.setResult(607, intent)
                activity.finish()
                return
            }
            else -> {
                val fragment = target as PlayerFragment
                val targetTag: String? = right as String?
                val executor: ExecutorService = Executors.newSingleThreadExecutor()
                try {
                    // Matches when right equals the fragment's key, including when both are null.
                    // In that case the app's own launch intent is started.
                    if (targetTag == fragment.key) {
                        val i: Intent? = fragment.requireContext().getPackageManager()
                            .getLaunchIntentForPackage(fragment.requireContext().getPackageName())
                        // The !! throws when no launch intent exists; the catch below absorbs it.
                        i!!.addFlags(67108864)
                        fragment.startActivity(i)
                    } else if (fragment.released) {
                        fragment.finishPlayback()
                    } else {
                        fragment.exoPlayer.stop()
                        fragment.exoView.visibility = View.GONE
                        fragment.stopPlayback()
                    }
                } catch (e: Exception) {
                    // Any failure is printed and swallowed, so run still returns normally.
                    e.printStackTrace()
                }
                executor.shutdown()
                return
            }
        }
    }
}
