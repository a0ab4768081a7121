/*
 * Collects the channels state flow of the activity's ChannelsViewModel, passing each list and the
 * token to ProvidersCollector until collection ends.
 */
package app.auth

import app.vod.ChannelsViewModel
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity

class TokenProvidersObserver(private val activity: LoginActivity, private val token: String) {
    suspend operator fun invoke() {
        val viewModel = activity.baseViewModel.value as ChannelsViewModel

        viewModel.channelsStateFlow.collect(ProvidersCollector(activity, token))
    }
}
