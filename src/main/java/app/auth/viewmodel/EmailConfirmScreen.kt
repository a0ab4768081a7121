/*
 * Draws the e-mail confirmation screen from the shared AuthViewModel's state. isVisible picks
 * between the entry form and the sent message, and isLoading turns the button off. input, hasError
 * and message feed a red line at the bottom. The typed address lives only in remembered local
 * state, and EmailSubmitAction receives it when the button is pressed. Context, focus manager and
 * keyboard controller are read here because composition locals can only be read inside a
 * composable, and they are then handed to that action.
 */
package app.auth.viewmodel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.tv.material3.ButtonDefaults
import app.tv.ui.TvButton
import app.tv.ui.TvTextField
import br.cdn.tv.br.stbnative.R

/**
 * The e-mail form: a field and the send button; once sent, the waiting message and the seconds
 * left before it can be sent again.
 */
@Composable
fun EmailConfirmScreen() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so this screen
    // shares state with other code using that owner.
    val viewModel: AuthViewModel = viewModel()
    // Seeded once from the saved user's address, or empty when there is none; later changes to
    // savedUser do not reseed it across recompositions.
    val email = remember { mutableStateOf(viewModel.savedUser?.email ?: "") }
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.email_confirm_title), color = Color.White)
        // ValidateEmailCoroutine sets isVisible to false on success, which swaps the form for the
        // sent message.
        if (viewModel.isVisible.value) {
            TvTextField(
                value = email.value,
                requestFocus = true,
                modifier = Modifier.width(360.dp).padding(top = 16.dp),
                keyboardType = KeyboardType.Email,
                hint = stringResource(R.string.email_hint),
                onValueChange = { email.value = it }
            )
            // While isLoading is true (ValidateEmailCoroutine sets it for the request's duration)
            // the button is off, so a second press cannot start another request.
            TvButton(
                onClick = EmailSubmitAction(viewModel, context, focusManager, keyboardController, email),
                modifier = Modifier.padding(top = 16.dp),
                enabled = !viewModel.isLoading.value,
                colors = ButtonDefaults.colors(),
                content = EmailConfirmRowContent(viewModel)
            )
        } else {
            Text(stringResource(R.string.email_sent, viewModel.message.value), color = Color.White)
        }
        if (viewModel.input.value.isNotEmpty() || viewModel.hasError.value) {
            // A non-empty input wins; with input empty and hasError true, the message shows
            // instead, e.g. the server's error text set on failure.
            Text(viewModel.input.value.ifEmpty { viewModel.message.value }, color = Color(0xFFFF8A80))
        }
    }
}
