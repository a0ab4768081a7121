/*
 * Acts as the grid's key intercept listener. When up or down has been held long enough, it stores
 * the direction and schedules focus-search messages on a FocusHandler bound to the main looper,
 * and that handler moves focus using this object's gridView and direction.
 */
package app.grid

import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.leanback.widget.BaseGridView
import br.com.cdntv.presentation.ProgramGuideGridView

const val MESSAGE_FOCUS_SEARCH = 1000

// Speeds up vertical focus movement while the up or down key is held down.
class KeyInterceptor(gridView: ProgramGuideGridView) : BaseGridView.OnKeyInterceptListener {
    /**
     * The handler gets `this` before init assigns gridView, so it must only store the reference
     * here.
     */
    val handler: FocusHandler =
        FocusHandler(Looper.getMainLooper(), this)
    val gridView: ProgramGuideGridView
    var repeating: Boolean = false
    var direction: Int = 0
    var repeatDelay: Long = 0

    init {
        this.gridView = gridView
    }

    override fun onInterceptKeyEvent(event: KeyEvent): Boolean {
        val handler = this.handler
        // Every intercepted key first cancels pending steps, so releasing or pressing another key
        // stops queued movement.
        handler.removeMessages(MESSAGE_FOCUS_SEARCH)

        if (event.keyCode != KeyEvent.KEYCODE_DPAD_UP && event.keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false
        }
        val duration = event.eventTime - event.downTime
        // Holds under 2000 ms add nothing; returning false always lets the grid process the event
        // normally too.
        if (duration < HOLD_THRESHOLDS[0] || event.isCanceled) {
            repeating = false
            return false
        }

        direction = if (event.keyCode == KeyEvent.KEYCODE_DPAD_UP) View.FOCUS_UP else View.FOCUS_DOWN

        var repeatCount = REPEAT_COUNTS[0]
        var i = 1
        // For example, a 6000 ms hold exceeds 5000 and gives 4 steps, while a 3000 ms hold keeps
        // 1.
        while (i < REPEAT_COUNTS.size && HOLD_THRESHOLDS[i] < duration) {
            repeatCount = REPEAT_COUNTS[i]
            i++
        }
        if (event.action == KeyEvent.ACTION_DOWN) {
            repeatDelay = duration / event.repeatCount
            repeating = true
        } else {
            repeating = false
        }

        i = 0
        while (i < repeatCount) {
            // Steps are spread over repeatDelay; with 4 steps and a 100 ms delay they fire at 0,
            // 20, 40 and 60 ms.
            handler.sendEmptyMessageDelayed(MESSAGE_FOCUS_SEARCH, repeatDelay * i / (repeatCount + 1))
            i++
        }
        return false
    }

    companion object {
        val REPEAT_COUNTS: IntArray = intArrayOf(1, 4)
        val HOLD_THRESHOLDS: IntArray = intArrayOf(2000, 5000)
    }
}
