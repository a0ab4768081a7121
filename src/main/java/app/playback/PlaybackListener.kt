/*
 * Mirrors Media3 player events onto the PlaybackActivity it is given: the loading spinner,
 * play/pause icon, error panel and seekbar. The first STATE_READY while tracksLoaded is false
 * fills the audio and subtitle option lists from the HLS multivariant playlist and picks a default
 * audio option. Every READY reschedules the WatchTimeTask. onPlayerError locks the controls and a
 * later READY unlocks them again. onTimelineChanged acts only for HLS manifests, where it applies
 * the track selector change, syncs the seekbar and performs the resume seek once, guarded by
 * resumeSeekDone.
 */
package app.playback

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.core.view.get
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.hls.HlsManifest
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class PlaybackListener(private val activity: PlaybackActivity) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        // The time display is refreshed only when playback starts, not when it pauses.
        if (isPlaying) {
            activity.updateTimeDisplay()
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
        // The icon follows the state the player wants, so a pause icon appears while playWhenReady
        // is true.
        activity.playPause.setImageResource(if (playWhenReady) R.drawable.ic_pause else R.drawable.ic_play_arrow)
        activity.loadingSpinner.visibility = View.GONE
    }

    /**
     * Loading changes are ignored; the spinner follows onPlaybackStateChanged instead.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    @SuppressLint("UnsafeOptInUsageError", "SetTextI18n")
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                activity.loadingSpinner.visibility = View.VISIBLE
            }

            // Ending only hides the spinner; nothing else is started here.
            Player.STATE_ENDED -> {
                activity.loadingSpinner.visibility = View.GONE

            }

            Player.STATE_READY -> {
                activity.loadingSpinner.visibility = View.GONE
                // Undoes the lock and error panel set by onPlayerError, so a retry that reaches
                // READY restores the controls.
                activity.controlsLocked = false
                activity.errorFrame.visibility = View.GONE
                // Clearing every pending message first means each READY restarts the 20-second
                // WatchTimeTask instead of stacking another one.
                activity.loadingHandler.removeCallbacksAndMessages(null)
                // Whole seconds, e.g. a position of 95,400 ms becomes 95.
                val currentTime: Long = activity.player.currentPosition / 1000
                activity.loadingHandler.postDelayed(WatchTimeTask(activity, currentTime), 1000L * 20L)
                // Every READY resumes playback, including READY states reached after a seek.
                activity.player.playWhenReady = true
                activity.player.play()
                // tracksLoaded makes the setup below run once, so later READY states after buffering or
                // seeking don't rebuild the track lists.
                if (!activity.tracksLoaded) {
                    activity.tracksLoaded = true
                    activity.durationText.text = app.utils.TimeFormatter.format(activity.player.duration)
                    activity.schedulePositionSave()
                    // Both lists are cleared first so the options are built from this manifest
                    // alone.
                    activity.audioList.removeAllViews()
                    activity.subtitleList.removeAllViews()
                    activity.showControls()
                    activity.playPause.requestFocus()
                    // The current manifest is cast to HlsManifest, so this setup expects an HLS
                    // stream.
                    val mediaPlaylist = (activity.player.currentManifest as HlsManifest).multivariantPlaylist
                    activity.audioPlaylist = mediaPlaylist.audios
                    if (activity.audioPlaylist.isNotEmpty()) {
                        // Holds language plus decoded name, so a rendition repeating an earlier
                        // pair gets no second option and the first one is kept.
                        val langs = mutableSetOf<String>()
                        var i = 0
                        for (x in activity.audioPlaylist) {
                            // the rendition name is re-read from Latin-1 bytes as UTF-8
                            val name = "${x.format.language}_${String(x.name.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)}"
                            if (!langs.contains(name)) {
                                langs.add(name)
                                // i counts every rendition, repeats included, so isLast is true
                                // only for the playlist's final entry and never if that entry was
                                // a repeat.
                                val isLast = (i == activity.audioPlaylist.lastIndex)
                                activity.addTrackOption(x.name, activity.audioList, "audio", isLast)
                            }
                            i++
                        }
                        try {

                            // If selectDefaultAudio returns null or throws, the first audio option
                            // becomes the selected and highlighted one; the childCount check
                            // covers an empty list.
                            val defaultAudio = activity.selectDefaultAudio()
                            if (defaultAudio == null) {
                                if (activity.audioList.childCount != 0) {
                                    activity.latestAudioSelectedElement =
                                        activity.audioList[0] as TextView
                                    activity.highlightSelected(activity.audioList[0] as TextView)
                                }
                            }
                        }
                        catch (e: Exception) {
                            if (activity.audioList.childCount != 0) {
                                activity.latestAudioSelectedElement =
                                    activity.audioList[0] as TextView
                                activity.highlightSelected(activity.audioList[0] as TextView)
                            }
                        }
                    }
                    activity.closeCaptionList =
                        (activity.player.currentManifest as HlsManifest).multivariantPlaylist.subtitles
                    if (activity.closeCaptionList.isNotEmpty()) {
                        // Subtitles are added without the duplicate check, and none is marked as
                        // the last option.
                        for (x in activity.closeCaptionList) {
                            activity.addTrackOption(x.name, activity.subtitleList, "subtitle", false)
                        }
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Shows the error and locks the controls until a later READY clears the lock; focus moves
        // to the retry button.
        activity.errorText.text = error.localizedMessage
        activity.errorFrame.visibility = View.VISIBLE
        activity.loadingSpinner.visibility = View.GONE
        activity.btnRetry.requestFocus()
        activity.controlsLocked = true
        activity.headerArea.visibility = View.GONE
        activity.seekbarArea.visibility = View.GONE
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (activity.player.currentManifest is HlsManifest)  {
            // Disables the renderer at index 2 on every HLS timeline change.
            activity.trackSelector.parameters =
                activity.trackSelector.buildUponParameters().setRendererDisabled(2, true).build()
            activity.loadingSpinner.visibility = View.GONE
            // resumeSeekDone works as a one-shot guard so the resume seek happens on the first HLS
            // timeline only; resumePosition is in seconds, e.g. 90 becomes 90,000 ms.
            if (!activity.resumeSeekDone) {
                activity.resumeSeekDone = true
                activity.player.seekTo(activity.resumePosition * 1000)
            }
            // The seekbar takes the player's duration and position, both in milliseconds, on each
            // HLS timeline change.
            activity.seekbar.setDuration(activity.player.duration)
            activity.seekbar.setPosition(activity.player.currentPosition)
        }
    }
}
