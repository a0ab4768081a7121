/*
 * Handles the login screen's buttons by mode: 0 opens the provider search screen through the
 * activity's launcher, and any other mode validates the inputs and starts a login. A login locks
 * the form, shows progress, starts LoginEventObserver while the activity is started, and runs
 * AuthFlowCollector in the view model's scope with the typed login and password.
 */
package app.auth

import android.content.Intent
import android.text.Editable
import android.view.View

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import br.cdn.tv.br.stbnative.presentation.auth.AuthDTO
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import kotlinx.coroutines.launch

class LoginClickListener(private val activity: LoginActivity, private val mode:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode){
            0 -> {
                val intent = Intent(activity, SearchProvidersActivity::class.java)
                activity.activityLauncher.launch(intent)
            }
            else ->{
                // The extra field counts only while visible, so a hidden one cannot block
                // submission.
                val fields = mutableListOf<CharSequence?>(
                    activity.binding.loginInput.text,
                    activity.binding.passwordInput.text
                )
                if (activity.binding.extraInput.isVisible) {
                    fields.add(
                        activity.binding.extraInput.text
                    )
                }
                // Submit only when every visible field holds non-blank text
                if (fields.all { !it.isNullOrBlank() }) {

                    // Cancelling the previous observer job first keeps one observer at a time
                    // across repeated clicks.
                    activity.job?.cancel()
                    mutableListOf(
                        activity.binding.loginInput,
                        activity.binding.passwordInput
                    ).forEach {
                        // Inputs stay disabled after this click; this listener never re-enables
                        // them.
                        it.isEnabled = false
                    }
                    if (activity.binding.extraInput.isVisible) {
                        activity.binding.extraInput.isEnabled = false
                    }
                    activity.binding.submitButton.visibility = View.INVISIBLE
                    activity.hideKeyboard()

                    activity.binding.progressBar.visibility = View.VISIBLE
                    // Premium is reset to false before every login attempt.
                    activity.pref.edit().putString(PropertiesEnum.IS_PREMIUM.value, "false").apply()
                    activity.job = activity.lifecycleScope.launchWhenStarted(
                        LoginEventObserver(activity)
                    )

                    // Launched in viewModelScope rather than the activity's scope, so the auth
                    // flow is tied to the view model's lifetime.
                    activity.welcomeViewModel.viewModelScope.launch(
                        block = AuthFlowCollector(activity.welcomeViewModel, AuthDTO(
                            activity.binding.loginInput.text.toString(),
                            activity.binding.passwordInput.text.toString()
                        ))
                    )

                }
            }
        }

    }
}
