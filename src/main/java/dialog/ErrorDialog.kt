/*
 * An AlertDialog set up entirely in its constructor. The negative button runs onReboot, the
 * positive runs onRetry, and their return values are ignored.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** The player's error dialog: a message and two actions, restart and retry. */
class ErrorDialog(
    context: Context,
    title: String,
    message: String,
    rebootLabel: String,
    retryLabel: String,
    onReboot: () -> Any?,
    onRetry: () -> Any?
) : AlertDialog(context) {
    init {
        setTitle(title)
        setMessage(message)
        // The AlertDialog dismisses itself after either button's listener runs.
        setButton(DialogInterface.BUTTON_NEGATIVE, rebootLabel) { _, _ -> onReboot() }
        setButton(DialogInterface.BUTTON_POSITIVE, retryLabel) { _, _ -> onRetry() }
    }
}
