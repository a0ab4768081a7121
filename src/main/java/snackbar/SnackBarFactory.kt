/*
 * Builds a Snackbar without showing it; the caller still calls show() on the result.
 */
package snackbar

import android.view.View
import com.google.android.material.snackbar.Snackbar

/** Material's Snackbar.make, with the duration before the text. */
object SnackBarFactory {
    fun make(view: View, duration: Int, text: String): Snackbar = Snackbar.make(view, text, duration)
}
