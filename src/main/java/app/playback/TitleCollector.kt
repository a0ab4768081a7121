/*
 * Watches the next-episode flow and, for each new episode name, moves the player onto that
 * episode's HLS playlist. The playlist URL is built from baseUrl, the name and the current token.
 * Playback restarts from zero.
 */
package app.playback

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.hls.HlsMediaSource
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

/**
 * Reloads the player only when the emitted name differs from the one playing; with no next
 * episode (null) nothing is loaded.
 */
suspend fun PlaybackActivity.collectTitles() {
    // collectLatest cancels handling of an older value when a newer one arrives, but the coroutine
    // launched below is not tied to it.
    viewModel.nextEpisode.collectLatest { value ->
        if (value != null && currentVodName != value.name) {
            val url = "$baseUrl/media/v/${value.name}/a/playlist.m3u8?vod=${value.name}&t=$token"
            // Stored before loading, so a repeat emission of the same name is skipped; a null name
            // is stored as empty.
            currentVodName = value.name ?: ""

            title.text = viewModel.lastEmail

            // All the player work runs on Main, since the IO launch switches there at once.
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main) {
                    player.stop()
                    player.clearMediaItems()
                    resumePosition = 0L

                    val mediaItem = MediaItem.fromUri(url)
                    player.playWhenReady = false

                    durationSeconds = 0L

                    val mediaSource =
                        HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(mediaItem)

                    player.addMediaSource(mediaSource)

                    // The new item starts from the beginning, and playback is requested only after
                    // prepare.
                    player.seekTo(0L)
                    player.prepare()
                    player.playWhenReady = true

                    countdownStarted = false

                    updateTimeDisplay()
                    showControls()

                    playPause.setImageResource(R.drawable.ic_pause_normal)
                }
            }
        }
    }
}
