package app.auth.viewmodel

import android.content.Context
import app.playback.PlaybackCountdownTimer
import br.cdn.tv.br.stbnative.utils.Resource

/**
 * Asks the server to send the confirmation e-mail. On success the form gives way to the waiting
 * message, and after two minutes it can be sent again; on failure the error shows.
 */
class ValidateEmailCoroutine(
    private val viewModel: AuthViewModel,
    private val email: String,
    private val context: Context
) {
    suspend operator fun invoke() {
        viewModel.isLoading.value = true
        val result = viewModel.repository.validateEmail(email, viewModel.savedUser?.token ?: "")
        viewModel.isLoading.value = false
        if (result is Resource.Success) {
            viewModel.isVisible.value = false
            PlaybackCountdownTimer(viewModel).start()
        } else {
            viewModel.hasError.value = true
            viewModel.message.value = result.message ?: ""
        }
    }
}
