/*
 * Handles remote keys on the playback screen. For DPAD_CENTER and ENTER, it acts only on key-up
 * and picks the action by the view's id, falling back to its tag for subtitle and audio buttons.
 * Every other key shows the controls unless the menu is open. Those keys are never consumed, so
 * normal focus movement still runs.
 */
package app.playback

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity

class PlaybackKeyListener(private val activity: PlaybackActivity) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        when (keyCode) {

            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER -> {

                // Only ACTION_UP acts, so each press fires once. The matching ACTION_DOWN falls
                // through to return false.
                if (event?.action == KeyEvent.ACTION_UP) {
                    // The view must be non-null here, or the !! throws.
                    when (v!!.id) {
                        R.id.btnPlayPause -> {
                            // Toggles playback: while playing, playWhenReady becomes false; while
                            // paused or buffering, isPlaying is false, so it becomes true.
                            activity.player.playWhenReady = !activity.player.isPlaying
                            return true
                        }

                        R.id.optionButton -> {

                            val animation = AnimationUtils.loadAnimation(activity.applicationContext, R.anim.slide_in_left)
                            val backgroundColor = Color.parseColor("#80000000")
                            val backgroundDrawable = ColorDrawable(backgroundColor)
                            activity.menuBg.startAnimation(animation)
                            activity.menuArea.visibility = View.VISIBLE
                            activity.menuBg.background = backgroundDrawable
                            activity.menuBg.visibility = View.VISIBLE
                            // While menuOpen is true, other keys stop calling showControls.
                            activity.menuOpen = true

                            if (activity.player.isPlaying) {
                                // Inside this check isPlaying is true, so this line always sets
                                // playWhenReady to false.
                                activity.player.playWhenReady = !activity.player.isPlaying
                            }
                            activity.disableSubtitlesButton.requestFocus()
                            return true
                        }
                        R.id.retractButton -> {
                            activity.finish()
                            return true
                        }
                        R.id.btnReturnInformation -> {
                            activity.finish()
                            return true
                        }
                        R.id.noSubtitle -> {
                            activity.highlightSelected(activity.disableSubtitlesButton)
                            // Disables the renderer at index 2 by rebuilding the current
                            // track-selector parameters.
                            activity.trackSelector.setParameters(
                                activity.trackSelector.buildUponParameters()
                                    .setRendererDisabled(2, true)
                            )
                            return true
                        }

                        R.id.btnRetry -> {
                            activity.errorFrame.visibility = View.GONE
                            activity.player.prepare()
                            // Returns false, so after the error frame is hidden and the player
                            // prepared again, the key still reaches default handling.
                            return false
                        }
                        else -> {
                            // Views without a listed id are matched by tag. Any other tag falls
                            // through to return false.
                            when (v.tag) {
                                "subtitle" -> {
                                    activity.handleSubtitleButton(v)
                                    return true
                                }

                                "audio" -> {
                                    activity.handleAudioButton(v)
                                    return true
                                }
                            }
                        }
                    }
                }

            }

            else -> {
                if (activity.menuOpen) {
                    return false
                } else {
                    activity.showControls()
                    return false
                }
            }
        }

        return false
    }

}
