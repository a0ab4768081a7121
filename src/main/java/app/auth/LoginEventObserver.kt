/*
 * Collects the welcome view model's events on the LoginActivity and hands each one to
 * ViewStateCollector in mode 1, suspending until collection ends.
 */
package app.auth

import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import kotlinx.coroutines.CoroutineScope

class LoginEventObserver(private val activity: LoginActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        activity.welcomeViewModel.events.collect(ViewStateCollector(activity, 1))
    }
}
