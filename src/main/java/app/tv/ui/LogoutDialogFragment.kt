/*
 * Shows a yes/no confirmation dialog. The positive button runs the supplied logoutHandler and then
 * dismisses; the negative button only dismisses. Once the dialog is shown, focus starts on the
 * negative button, and each button turns white when focused and a brand color otherwise.
 */
package app.tv.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import br.cdn.tv.br.stbnative.R

class LogoutDialogFragment(@JvmField val logoutHandler: () -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.form_title))
            .setMessage(getString(R.string.form_confirm_message))
            .setPositiveButton(getString(R.string.form_confirm_yes)) { dialog, _ ->
                logoutHandler()
                // Runs only after logoutHandler returns, so the dialog stays open while the
                // handler executes.
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.form_confirm_no)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
    }

    override fun onStart() {
        // The base class shows the dialog in this call, so the buttons are looked up only
        // afterwards; before it, getButton may return null.
        super.onStart()
        // The safe cast and null-safe calls make this a no-op if there is no dialog.
        val alert = dialog as? AlertDialog
        alert?.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
            setOnFocusChangeListener { view, hasFocus ->
                view.setBackgroundColor(
                    if (hasFocus) Color.WHITE
                    else ContextCompat.getColor(view.context, R.color.brand_red_bright)
                )
            }
        }
        alert?.getButton(DialogInterface.BUTTON_NEGATIVE)?.apply {
            requestFocus()
            setOnFocusChangeListener { view, hasFocus ->
                view.setBackgroundColor(
                    if (hasFocus) Color.WHITE
                    else ContextCompat.getColor(view.context, R.color.brand_red)
                )
            }
        }
    }
}
