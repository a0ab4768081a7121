/*
 * A one-argument function whose behavior is chosen by tag; the argument is ignored and Unit is
 * always returned.
 */
package app.tv.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextInputService

// Auto-generated switch-case dispatcher for lambdas
internal class TaggedAction(
    private val tag: Int,
    private val f1: Any?,
    private val f2: Any?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (tag) {
            // Hides the keyboard through both services, skipping either one that is null.
            0 -> {
                (f1 as SoftwareKeyboardController?)?.hide()
                (f2 as TextInputService?)?.hideSoftwareKeyboard()
                return Unit
            }

            else -> return Unit
        }
    }
}
