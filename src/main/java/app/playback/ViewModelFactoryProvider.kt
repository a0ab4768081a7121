package app.playback

import br.cdn.tv.br.stbnative.presentation.player.Hilt_PlaybackActivity
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class ViewModelFactoryProvider(
    private val owner: PlaybackActivity,
) : Function0<androidx.lifecycle.ViewModelProvider.Factory> {
    /**
     * The cast reaches the Hilt base class, whose default factory is returned.
     */
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory = (owner as Hilt_PlaybackActivity).defaultViewModelProviderFactory
}
