/*
 * Runs one small UI or cleanup action on a single target object, chosen by the integer kind given
 * at construction. Each branch casts target to the type that kind expects, so the caller must pair
 * kind and target correctly, or run throws ClassCastException. Any kind not matched by the listed
 * cases falls into the ChannelAdapter branch.
 */
package app.dispatch

import app.channel.ui.CategoryAdapter
import app.channel.ui.ChannelAdapter
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import com.google.android.material.carousel.CarouselLayoutManager
import io.reactivex.rxjava3.disposables.Disposable

class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Asks the input method service to show the soft keyboard for this view; the
                // service lookup is force-unwrapped, so a missing service throws.
                val target = target as View
                val context = target.context
                val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
                imm!!.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
            }

            // Ends the subscription held by the Disposable target.
            19 -> (target as Disposable).dispose()
            20 -> {
                // Swaps the login screen from its loading view to its content view.
                val target = target as LoginActivity
                target.binding.loadingView.visibility = View.GONE
                target.binding.contentView.visibility = View.VISIBLE
            }

            21 -> {
                val target = target as CarouselLayoutManager

                target.requestLayout()
            }

            22 -> {
                val target = target as CategoryAdapter
                // When no click listener is set, nothing happens; otherwise it must be a
                // MainActivity, which gets categoriesPending set before invoke() runs.
                target.clickListener?.let {
                    val target = it as MainActivity
                    target.categoriesPending = true
                    target.invoke()
                }
            }

            else -> {
                val target = target as ChannelAdapter
                // Same pattern as the category case, but through selectListener and
                // channelsPending.
                target.selectListener?.let {
                    val target = it as MainActivity
                    target.channelsPending = true
                    target.invoke()
                }
            }
        }
    }
}
