/*
 * Holds the login screen's views. Each view can also be reached through other property names that
 * return the very same object.
 */
package bindings

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

/** View binding of the login layout (0x7f0e001d), with the names its callers use for each view. */
class LoginBinding(
    val root: ConstraintLayout,
    val codeInput: AppCompatTextView,
    val logoImage: AppCompatImageView,
    val userInput: EditText,
    val passwordInput: EditText,
    val backgroundImage: ImageView,
    val backgroundOverlay: ImageView,
    val loginButton: Button,
    val progressBar: ProgressBar,
    val linkText: TextView
) {
    /**
     * Every alias is a getter over a constructor property, so no view is looked up again. For
     * example, extraInput and providerText both return codeInput, and focusView and loginInput
     * both return userInput.
     */
    val container: ConstraintLayout get() = root
    val extraInput: AppCompatTextView get() = codeInput
    val providerText: AppCompatTextView get() = codeInput
    val loginInput: EditText get() = userInput
    val focusView: EditText get() = userInput
    val submitButton: Button get() = loginButton
    val contentView: Button get() = loginButton
    val loadingView: ProgressBar get() = progressBar
    val errorView: TextView get() = linkText
}
