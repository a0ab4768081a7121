package app.auth

import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity

class LoginEventObserver(private val activity: LoginActivity) {
    suspend operator fun invoke() {
        activity.welcomeViewModel.events.collect(LoginFlowCollector(activity, 1))
    }
}
