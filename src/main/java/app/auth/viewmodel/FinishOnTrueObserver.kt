/*
 * Finishes the given EmailConfirmActivity once an observed nullable Boolean emits true.
 */
package app.auth.viewmodel

import androidx.lifecycle.Observer
import br.cdn.tv.br.stbnative.presentation.compose.confirmEmail.EmailConfirmActivity

class FinishOnTrueObserver(private val activity: EmailConfirmActivity) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // Both null and false leave the activity open.
        if (value == true) {
            activity.finish()
        }
    }
}
