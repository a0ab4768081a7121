/*
 * Acts as an OkHttp Callback that completes the continuation held in f2, and as a one-argument
 * function whose branch is picked by tag. The callback methods ignore tag and always cast f2 to
 * the awaiting continuation. The function branches handle a key event, cancel a Call, or forward
 * two Pairs to a BiConsumer.
 */
package app.tv.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.text.input.TextInputService
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import android.util.Pair
import java.io.IOException
import java.util.function.BiConsumer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Auto-generated switch-case dispatcher for lambdas
internal class TaggedCallback(
    private val tag: Int,
    private val f1: Any?,
    private val f2: Any?
) : Function1<Any?, Any?>, Callback {
    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call, e: IOException) {
        // A failure on a cancelled call does not resume the continuation; otherwise the
        // IOException is thrown in the awaiting coroutine.
        if (!call.isCanceled()) {
            (f2 as CancellableContinuation<Response>).resumeWithException(e)
        }
    }

    /**
     * The response is delivered even if the call was cancelled meanwhile; if the awaiting
     * coroutine was cancelled, the response is closed instead.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        (f2 as CancellableContinuation<Response>).resume(response) { response.close() }
    }

    override fun invoke(p1: Any?): Any? {
        when (tag) {
            0 -> {
                val keyEvent = p1 as KeyEvent
                // 23 is KEYCODE_DPAD_CENTER
                if (keyEvent.key.nativeKeyCode == 23) {
                    (f1 as FocusRequester).requestFocus()
                    (f2 as TextInputService?)?.showSoftwareKeyboard()
                }
                // Returning false leaves the key event unconsumed, so other handlers still see it.
                return false
            }

            1 -> {
                // Any throwable from cancel is swallowed, so this branch always returns Unit.
                try {
                    (f1 as Call).cancel()
                } catch (_: Throwable) {
                }
                return Unit
            }

            else -> {
                (f1 as BiConsumer<Any?, Any?>).accept(f2 as Pair<*, *>, p1 as Pair<*, *>)
                // Every tag other than 0 and 1 ends up here.
                return Unit
            }
        }
    }
}
