/*
 * Runs one e-mail confirmation request and writes the outcome into the shared AuthViewModel, which
 * EmailConfirmScreen draws. isLoading is true only while the request runs. Success hides the form,
 * stores the confirmed flag and posts a SUCCESS result. Failure sets hasError and the message.
 */
package app.auth.viewmodel

import android.content.Context
import br.cdn.tv.br.stbnative.utils.Resource
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import br.cdn.tv.br.stbnative.utils.Status

/**
 * Sends the address to confirm to the server. On success the screen closes; on failure the error
 * shows.
 */
class ValidateEmailCoroutine(
    private val viewModel: AuthViewModel,
    private val email: String,
    private val context: Context
) {
    suspend operator fun invoke() {
        viewModel.isLoading.value = true
        // With no saved user, the token sent is an empty string.
        val result = viewModel.repository.validateEmail(email, viewModel.savedUser?.token ?: "")
        viewModel.isLoading.value = false
        if (result is Resource.Success) {
            viewModel.isVisible.value = false
            // The address is confirmed: the session's flag follows, and the screen closes.
            viewModel.pref.edit().putString("validated_email", "true").apply()
            // Posts SUCCESS with the saved user and an empty message to whoever observes
            // authLiveData.
            viewModel.authLiveData.value = ResourceSuccessError(Status.SUCCESS, viewModel.savedUser, "")
        } else {
            viewModel.hasError.value = true
            // A null message becomes empty, so the screen's red line then shows blank text.
            viewModel.message.value = result.message ?: ""
        }
    }
}
