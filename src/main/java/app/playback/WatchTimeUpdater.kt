/*
 * Sends the playback position for the current video to the VOD service.
 */
package app.playback

import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

suspend fun PlaybackActivity.updateWatchTime(position: Long) {
    // Nothing is sent before a video name is set.
    if (currentVodName.isNotEmpty()) {
        val vodService =
            VodService(
                config,
                pref,
                this.applicationContext,
            )
        vodService.updateTime(currentVodName, position.toInt())
    }
}
