/*
 * Starts the preview player of a detail screen. The title's path is joined to the configured base
 * URL, and then, on the main thread, a new ExoPlayer is attached to the dialog's player view and
 * started. A dismiss listener tears the player down and runs the follow-up on the IO dispatcher.
 */
package app.vod

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.DetailActivity
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Plays the title's preview (its "playlist" in the metadata) in the preview dialog, once; the
 * player is released when the dialog closes.
 */
suspend fun loadTrailer(activity: DetailActivity) {
    val playlist = activity.vodData.playlist
    // With no path there is no preview, and trailerShown stays as it was.
    if (playlist.isNullOrEmpty()) return
    // This is plain concatenation, so any separator between base URL and path must already be part
    // of one of them.
    val url = activity.config.get(PropertiesEnum.BASE_URL) + playlist
    withContext(Dispatchers.Main) {
        // If the dialog has no player view, no player is built and trailerShown is not set.
        val playerView = activity.dialog.findViewById<PlayerView>(R.id.trailerPlayer) ?: return@withContext
        val player = ExoPlayer.Builder(activity).build()
        playerView.player = player
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
        activity.trailerShown = true
        activity.dialog.setOnDismissListener {
            player.release()
            // Leaving the preview asks for the purchase by e-mail, then checks it again.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.vodService.sendEmail(activity.vodData.name!!)
                DetailStateUpdater(activity, Ref.ObjectRef()).run()
            }
        }
    }
}
