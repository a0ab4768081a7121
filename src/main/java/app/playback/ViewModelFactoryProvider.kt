package app.playback

import androidx.lifecycle.ViewModelProvider
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class ViewModelFactoryProvider(
    private val owner: PlaybackActivity,
) : Function0<ViewModelProvider.Factory> {
    /**
     * The Hilt base class's default factory is returned.
     */
    override fun invoke(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
