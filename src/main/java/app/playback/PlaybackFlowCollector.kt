/*
 * Collects a loading flag into the countdown card's text. true shows the loading string, and false
 * shows the view model's lastEmail as it stands at that moment.
 */
package app.playback

import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import kotlinx.coroutines.flow.FlowCollector

/** The next-episode card: "loading" while the next episode is looked up, then its title. */
class PlaybackFlowCollector(private val activity: PlaybackActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.tvCountdown.text = if (value) activity.getString(R.string.loading) else activity.viewModel.lastEmail
    }
}
