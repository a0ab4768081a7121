/*
 * Handles MESSAGE_FOCUS_SEARCH messages that KeyInterceptor posts on this looper. It reads the
 * interceptor's gridView and direction when each message runs, not when it was sent. The
 * interceptor is held only weakly, so once it is collected, queued messages do nothing.
 */
package app.grid

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.lang.ref.WeakReference

// Moves the focus one step in the interceptor's current direction for each queued message.
class FocusHandler(looper: Looper, gridView: KeyInterceptor) :
    Handler(looper) {
    private val ownerRef: WeakReference<KeyInterceptor> = WeakReference<KeyInterceptor>(gridView)

    override fun handleMessage(msg: Message) {
        val owner = ownerRef.get()
        if (owner != null) {
            if (msg.what == MESSAGE_FOCUS_SEARCH) {
                val view = owner.gridView.findFocus()
                if (view != null) {
                    val nextView = view.focusSearch(owner.direction)
                    // Skips the step when the search finds nothing or returns the focused view
                    // itself, as at a grid edge.
                    if (nextView != null && nextView !== view) {
                        nextView.requestFocus(owner.direction)
                    }
                }
            }
        }
    }
}
