/*
 * Exchanges a refresh token for a new session and saves that session as JSON under "userData"
 * through the caller's editor. It then rebuilds the player's HLS source with the new token. The
 * position and play state are kept across the swap.
 */
package app.playback

import android.content.SharedPreferences
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.hls.HlsMediaSource
import app.auth.AuthService
import com.google.gson.GsonBuilder
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import br.cdn.tv.br.stbnative.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaybackActivity.renewToken(
    refreshToken: String?,
    edit: SharedPreferences.Editor,
) {
    // A null or empty refresh token does nothing.
    if (refreshToken?.isNotEmpty() == true) {
        val authService = AuthService(this.applicationContext, pref)
        val result = authService.renewSession(refreshToken)

        when (result.status) {
            Status.SUCCESS -> {
                // A success without data throws here, before anything is saved.
                result.data!!

                // The renewed session goes where its readers (the watch time's PUT) look for it.
                edit.putString("userData", GsonBuilder().create().toJson(result.data))
                edit.apply()
                // Later playlist URLs, such as TitleCollector's, read this token.
                token = result.data.token

                val url =
                    "$baseUrl/media/v/$currentVodName/a/playlist.m3u8?vod=$currentVodName&t=${result.data.token}"
                withContext(Dispatchers.Main) {
                    val mediaItem = MediaItem.fromUri(url)
                    // Captured before pausing, so the renewed source ends up playing or paused as
                    // before.
                    val playWhenReady = player.playWhenReady
                    player.playWhenReady = false

                    // Read before setMediaSource replaces the current item.
                    val currentPosition = player.currentPosition
                    // Here durationSeconds takes the session's lifetime.
                    durationSeconds = result.data.lifetime.toLong()

                    val mediaSource =
                        HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(mediaItem)
                    // The renewed source takes the old one's place, at the same position, and plays
                    // on if it was playing.
                    player.setMediaSource(mediaSource)

                    player.seekTo(currentPosition)
                    player.playWhenReady = playWhenReady

                    schedulePositionSave()
                }
            }

            // Errors are only logged, and the old source stays in place; any other status does
            // nothing.
            Status.ERROR ->
                Log.i(
                    "VOD-PLAYER",
                    result.message.toString(),
                )
        }
    }
}
