package app.playback

import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

// kind 0 supplies the view model store, any other kind the creation extras
class ActivityStoreProvider(
    private val owner: PlaybackActivity,
    private val kind: Int,
) : Function0<Any> {
    /**
     * Returns Any, so callers cast to the view model store or the creation extras by kind.
     */
    override fun invoke(): Any =
        when (kind) {
            0 -> owner.viewModelStore
            else -> owner.defaultViewModelCreationExtras
        }
}
