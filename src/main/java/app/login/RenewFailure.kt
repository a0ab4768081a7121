/*
 * Turns the renew button back on, gives it focus, and shows the error_toast text in a long
 * snackbar anchored to that button.
 */
package app.login

import android.widget.Button
import br.cdn.tv.br.stbnative.R
import snackbar.SnackBarFactory
import com.google.android.material.snackbar.Snackbar

/** The renew call failed for a reason other than a refused session: the button can be used again. */
fun showRenewFailure(fragment: LoginFragment, button: Button) {
    button.isEnabled = true
    button.requestFocus()
    SnackBarFactory.make(button, Snackbar.LENGTH_LONG, fragment.getString(R.string.error_toast)).show()
}
