/*
 * Reading authViewModel.value gets the auth view model, whose state flow is then collected with
 * ViewStateCollector in mode 0.
 */
package app.auth

import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity

class LoginStateObserver(private val activity: LoginActivity) {
    suspend operator fun invoke() {
        val flow = activity.authViewModel.value.state

        flow.collect(ViewStateCollector(activity, 0))
    }
}
