/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper layers one at a time.
 */
package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextUtils {
    /** The activity a (possibly wrapped) context belongs to, or null. */
    @JvmStatic
    fun getActivity(context: Context?): Activity? {
        var current = context
        // An Activity is itself a ContextWrapper, so it is caught inside the loop. A null context,
        // or a chain ending in a context that is no wrapper, yields null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Another name for getActivity, with the same result.
     */
    @JvmStatic
    fun findActivity(context: Context?): Activity? = getActivity(context)
}
