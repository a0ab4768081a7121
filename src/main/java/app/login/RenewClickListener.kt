/*
 * Handles a tap on the renew button by showing progress and disabling the button. With no usable
 * token it sends the user to LoginActivity; otherwise it renews the session in a background
 * coroutine. On success with data, the response is stored as JSON under "userData" and
 * MainActivity opens in a fresh task. Codes 401, 403 and 429 lead to LoginActivity. Other errors,
 * and a success with no data, call showRenewFailure on the main thread.
 */
package app.login

import app.text.isBlankToken
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import app.auth.AuthService
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import br.cdn.tv.br.stbnative.utils.Status
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RenewClickListener(
    val progressBar: ProgressBar,
    val button: Button,
    val token: String?,
    val fragment: LoginFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        progressBar.visibility = View.VISIBLE
        button.isEnabled = false

        // A null token, or one that isBlankToken accepts, skips the network call; the progress bar
        // and button are reset before the user leaves for login.
        if (token == null || token!!.isBlankToken()) {
            progressBar.visibility = View.INVISIBLE

            button.isEnabled = true

            fragment.startActivity(
                Intent(fragment.requireContext(), LoginActivity::class.java).apply {
                    // CLEAR_TASK together with NEW_TASK removes the existing activities, so Back
                    // cannot return to this screen.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        } else {
            // The coroutine runs on GlobalScope's default dispatcher and is not tied to the
            // fragment's lifecycle; view changes inside it are moved to the main thread.
            GlobalScope.launch {
                //background task
                val authService = AuthService(
                    fragment.requireContext(),
                    fragment.pref
                )
                val authResponse: ResourceSuccessError<AuthRenewResponseDTO> =
                    authService.renewSession(token!!)
                val editor = fragment.pref.edit()
                // This runs off the main thread, so hiding the bar is posted to the view; it
                // happens for every outcome.
                progressBar.post { progressBar.visibility = View.INVISIBLE }

                when (authResponse.status) {
                    Status.SUCCESS -> {
                        if (authResponse.data != null) {
                            // Gson serializes the data with AuthRenewResponseDTO as the declared
                            // type; apply() commits the write asynchronously.
                            editor.putString(
                                "userData",
                                GsonBuilder()
                                    .create()
                                    .toJson(authResponse.data, AuthRenewResponseDTO::class.java)
                            )
                            editor.apply()

                            fragment.startActivity(
                                Intent(fragment.requireContext(), MainActivity::class.java).apply {
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                }
                            )
                        } else {
                            // The failure UI is switched to the main dispatcher through the
                            // fragment's lifecycleScope, so it is dropped if the fragment is
                            // destroyed first.
                            fragment.lifecycleScope.launch(Dispatchers.Main) {
                                showRenewFailure(fragment, button)
                            }
                        }
                    }

                    Status.ERROR -> {
                        when (authResponse.code) {
                            // These codes send the user back to a full login in a fresh task
                            // instead of showing a failure.
                            401, 403, 429 -> {
                                fragment.startActivity(
                                    Intent(
                                        fragment.requireContext(),
                                        LoginActivity::class.java
                                    ).apply {
                                        addFlags(
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                                        )
                                    }
                                )
                            }

                            else -> {
                                // Any other code, for example 500, gets the same failure display
                                // as a success without data.
                                fragment.lifecycleScope.launch(Dispatchers.Main) {
                                    showRenewFailure(fragment, button)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
