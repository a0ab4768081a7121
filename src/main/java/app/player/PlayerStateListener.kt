/*
 * Reacts to media3 player events for the fragment. Errors flag a playback failure and pass it to
 * the fragment's error handler unless the fragment is destroyed. State changes drive the buffering
 * spinner, error dialog dismissal, the controller and the screen-on flag.
 */
package app.player

import android.util.Log
import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PlayerStateListener(private val fragment: PlayerFragment) : Player.Listener {
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlayerError(error: PlaybackException) {
        try{
            // Exceptions thrown while handling the error are printed and swallowed.
            if (!fragment.isDestroyed){
                fragment.isPlaybackError = true
                fragment.handlePlayerError()
                return
            }
        }catch (e:Exception){
            e.printStackTrace()
        }


    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_BUFFERING) {
            // progressBar must be set before any state callback arrives, or the !! throws.
            fragment.progressBar!!.visibility = View.VISIBLE
        } else {
            fragment.progressBar!!.visibility = View.GONE
        }

        if (playWhenReady && playbackState == Player.STATE_READY) {
            fragment.errorDialog?.dismiss()
            fragment.isPlaybackError = false
            fragment.exoView.hideController()
            // The first ready state only sets hasStarted. Every later ready state with
            // playWhenReady calls startPlayback with the current stream URL.
            if (fragment.hasStarted){
                fragment.startPlayback(fragment.streamUrl)
            }else{
                fragment.hasStarted = true
            }

            fragment.exoView.visibility = View.VISIBLE
            fragment.exoView.keepScreenOn = true
        } else if (playWhenReady) {
            fragment.exoView.keepScreenOn = false
        } else {
            Log.i("PlayerFragment", "State Changed: playWhenReady=$playWhenReady, playbackState=$playbackState")
        }
    }
}
