/*
 * Supplies a view model value from the LoginActivity, chosen by input. Codes 0, 2 and 4 return the
 * viewModelStore. Codes 1 and 3, and every other value, return defaultViewModelCreationExtras.
 */
package app.auth

import androidx.activity.ComponentActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity

class ActivityStoreProvider(private val activity: LoginActivity, private val input: Int) :
    Function0<Any> {
    override fun invoke(): Any {
        // Any input outside 0 to 4, negatives included, falls to the else branch and returns the
        // creation extras.
        return when (input) {
            0 -> {
                (activity as ComponentActivity).viewModelStore
            }
            1 -> {
                (activity as ComponentActivity).defaultViewModelCreationExtras
            }
            2 -> {
                (activity as ComponentActivity).viewModelStore
            }
            3 -> {
                (activity as ComponentActivity).defaultViewModelCreationExtras
            }
            4 -> {
                (activity as ComponentActivity).viewModelStore
            }
            else -> {
                (activity as ComponentActivity).defaultViewModelCreationExtras
            }
        }
    }
}
