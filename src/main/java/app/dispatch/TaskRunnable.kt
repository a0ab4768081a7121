package app.dispatch

import app.callback.PendingCallback
import app.guide.GuideFragment
import app.player.PlayerHolder
import app.sheet.SheetSettler
import app.channel.ui.CategoryAdapter
import app.channel.ui.ChannelAdapter
import app.login2.DropdownField
import app.login2.ExpandableView
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.content.ContextCompat
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.room.RoomTrackingLiveData
import androidx.room.`RoomTrackingLiveData$observer$1`
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * One Runnable type for many deferred actions. kind selects the action, and target must be the
 * matching type or the cast throws ClassCastException. Any kind outside 0–22 takes the
 * ChannelAdapter branch.
 */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as View
                val context = target.context
                val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
                // Throws if the view's context gives no InputMethodManager.
                imm!!.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
            }

            1 -> {
                val target = target as PendingCallback
                // Does nothing when no listener is set. The third argument is always true here.
                target.listener?.onResult(target.first, target.second, true)
            }

            2 -> {
                val target = target as GuideFragment
                // Focusability is changed before requestFocus so the container itself can take
                // focus. The pending item is cleared before the spinner is hidden and the fragment
                // is invoked.
                target.listContainer().descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                target.pendingItem = null
                target.listContainer().requestFocus()
                target.view?.findViewById<View?>(R.id.guide_spinner)?.visibility =
                    View.GONE
                GuideFragment.invoke(target)
            }

            3 -> (target as PlayerHolder).player.release()
            4 -> {
                val target = target as SheetSettler
                // Reset on every run, whether settling continues or stops.
                target.settling = false
                val dragHelper = (target.sheet as SideSheetBehavior<*>).m
                // While the drag helper is still moving, settles again toward the same
                // targetState. Otherwise the state is applied only when l equals 2.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    target.settleTo(target.targetState)
                } else if ((target.sheet as SideSheetBehavior<*>).l == 2) {
                    (target.sheet as SideSheetBehavior<*>).f(target.targetState)
                }
            }

            5 -> {
                val target = target as ExpandableView

                target.setExpandedForcefully(true)
            }

            6 -> {
                val target = target as DropdownField
                // The input's current popup state is copied into both the view and popupVisible,
                // so the two agree.
                val showingCleared = target.input.isPopupShowing
                target.setPopupVisible(showingCleared)
                target.popupVisible = showingCleared
            }

            7 -> {
                (target as TextInputLayout).f.requestLayout()
            }

            8 -> RippleHostView.a(
                target as RippleHostView,
            )

            9 -> AndroidContentCaptureManager.b(
                target as AndroidContentCaptureManager,
            )

            10 ->
                TextInputServiceAndroid.a(
                    target as TextInputServiceAndroid,
                )

            11 -> Carousel.a(
                target as Carousel,
            )

            12 -> DefaultSpecialEffectsController.g(
                target as ArrayList<*>,
            )

            13 -> Fragment.d(target as Fragment)

            14 -> DefaultAnalyticsCollector.R(
                target as DefaultAnalyticsCollector,
            )

            15 -> AdsMediaSource.d(
                target as AdsMediaSource,
            )

            16 -> `RoomTrackingLiveData$observer$1`.a(
                target as RoomTrackingLiveData<*>,
            )

            17 ->
                (target as com.google.android.material.timepicker.e).a()

            18 ->
                (target as MainThreadDisposable).onDispose()

            19 -> (target as Disposable).dispose()
            20 -> {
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
                target.clickListener?.let {
                    // The listener must be a MainActivity or the cast throws. The flag is set
                    // before invoke() so that call sees it.
                    val target = it as MainActivity
                    target.categoriesPending = true
                    target.invoke()
                }
            }

            else -> {
                val target = target as ChannelAdapter
                target.selectListener?.let {
                    // Same rule as the category case: MainActivity only, with the flag set before
                    // invoke().
                    val target = it as MainActivity
                    target.channelsPending = true
                    target.invoke()
                }
            }
        }
    }
}
