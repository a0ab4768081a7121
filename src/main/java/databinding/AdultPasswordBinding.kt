/*
 * Holds the PIN-change screen's views: the accept button, three password fields and their scroll
 * container.
 */
package databinding

import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * View binding of R.layout.adult_password: f2 is the current PIN, f1 the new one, f3 its
 * confirmation, so that the focus chain runs current, new, confirm, accept.
 */
class AdultPasswordBinding(
    val root: ConstraintLayout,
    val btnAccept: AppCompatButton,
    val etNewPassword: EditText,
    val etCurrentPassword: EditText,
    val etConfirmPassword: EditText,
    val scrollView: ScrollView
) {
    /**
     * Another name for root that returns the same ConstraintLayout.
     */
    val rootLayout: ConstraintLayout get() = root
}
