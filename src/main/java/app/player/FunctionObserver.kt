/*
 * Forwards each observed change to the wrapped loader function and bases equality on that
 * function.
 */
package app.player

import androidx.lifecycle.Observer
import app.core.ContentLoader
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a [ContentLoader] function to an [Observer].
 */
class FunctionObserver(
    private val function: ContentLoader
) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two wrappers are equal when the other is both an Observer and a FunctionAdapter with an
     * equal delegate, and hashCode uses the same delegate to keep the equals contract.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
