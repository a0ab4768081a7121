package app.auth.viewmodel

import br.cdn.tv.br.stbnative.R
import android.content.Context
import android.util.Patterns
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Lambda chamado quando o usuário submete o e-mail.
 *
 * Define viewModel.hasError = false e valida o formato do e-mail via [Patterns.EMAIL_ADDRESS]:
 * - Inválido: coloca a mensagem de erro em viewModel.input.
 * - Válido: limpa viewModel.input e dispara [ValidateEmailCoroutine] no viewModelScope.
 *
 * Em ambos os casos: move o foco para cima e fecha o teclado virtual.
 */
class EmailSubmitAction(
    private val viewModel: AuthViewModel,
    private val context: Context,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val emailState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        val email = emailState.value
        // Reset before validating, so an earlier error never carries over into a new submission.
        viewModel.hasError.value = false

        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Removes any earlier format message before the asynchronous check starts.
            viewModel.input.value = ""
            // launch returns at once, so the focus and keyboard changes below happen before the
            // check finishes.
            viewModel.viewModelScope.launch {
                ValidateEmailCoroutine(viewModel, email, context).invoke()
            }
        } else {
            viewModel.input.value = context.getString(R.string.invalid_email)
        }

        // Runs on both branches, including invalid input.
        focusManager.moveFocus(FocusDirection.Up)
        keyboardController?.hide()
    }
}
