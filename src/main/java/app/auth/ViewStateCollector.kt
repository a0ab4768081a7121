/*
 * Updates the login screen from emitted values, with the mode chosen at construction deciding
 * which family of values it reads. In mode 0, ViewState values drive the progress bar, the submit
 * button and whether the extra input is shown. Other modes handle AuthEvent outcomes: a success
 * runs a token refresh and then AuthResponseHandler, and a failure shows an error label. Values
 * that match no branch in mode 0 are ignored.
 */
package app.auth

import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.lifecycleScope

import app.dispatch.TaskRunnable

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.util.ViewState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

import unnamed.AuthEvent

/**
 * Mode 0 expects ViewState values and any other mode AuthEvent.
 */
class ViewStateCollector(val activity: LoginActivity, private val mode:Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode){
            0 -> when (value) {
                ViewState.LoadingState -> {
                    activity.binding.progressBar.visibility = View.VISIBLE
                    activity.binding.submitButton.visibility = View.INVISIBLE
                    // Posts TaskRunnable to the main thread three seconds after loading starts,
                    // whether or not a result has arrived by then.
                    Handler(Looper.getMainLooper()).postDelayed(
                        TaskRunnable(activity, 20), 3000
                    )
                }
                is ViewState.SuccessState -> {
                    activity.binding.progressBar.visibility = View.GONE
                    activity.binding.submitButton.visibility = View.VISIBLE
                    // Empty data hides the extra input and focuses login; any entries show it and
                    // focus it, and LoginClickListener then requires it to be filled.
                    if (value.data.isEmpty()) {
                        activity.binding.extraInput.visibility = View.GONE
                        activity.binding.loginInput.requestFocus()
                    } else {
                        activity.binding.extraInput.visibility = View.VISIBLE
                        activity.binding.extraInput.requestFocus()

                    }
                }
                is ViewState.ErrorState -> {
                    // Errors hide the extra input and return focus to the login field, but leave
                    // the inputs' enabled state untouched.
                    activity.binding.progressBar.visibility = View.GONE
                    activity.binding.extraInput.visibility = View.GONE

                    activity.binding.loginInput.requestFocus()
                    activity.binding.submitButton.visibility = View.VISIBLE
                }
            }
            else -> when (value) {
                is AuthEvent.Loading -> {
                    activity.binding.progressBar.visibility = View.VISIBLE
                }
                is AuthEvent.Success -> {

                    (value.data as AuthResponseDTO).also {
                        // Suspends the collecting coroutine, not its thread, until the refresh
                        // ends, so it always completes before the response handler starts.
                        activity.welcomeViewModel.runRefresh(it.rtoken)
                        // Started in the activity's lifecycle scope, so the handler is cancelled
                        // along with the activity.
                        activity.lifecycleScope.launch(block = AuthResponseHandler(it, activity))
                    }
                }
                is AuthEvent.NetworkError -> {
                    LoginActivity.showErrorState(activity, R.string.network_error_label)
                }
                is AuthEvent.InvalidCredentials -> {
                    LoginActivity.showErrorState(activity, R.string.invalid_credentials_label)
                }
                is AuthEvent.Unavailable -> {
                    LoginActivity.showErrorState(activity, R.string.service_unavailable_error_label)
                }
                is AuthEvent.Timeout -> {
                    LoginActivity.showErrorState(activity, R.string.service_timeout_error_label)
                }
                else -> {
                    // Any other event, including unknown ones, shows the timeout label.
                    LoginActivity.showErrorState(activity, R.string.service_timeout_error_label)
                }
            }
        }

    }
}
