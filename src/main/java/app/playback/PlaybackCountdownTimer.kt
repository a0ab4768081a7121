/*
 * Runs one of three countdowns, picked by the constructor, which fixes the duration, the tick
 * interval and the kind. onTick and onFinish branch on that kind and cast the stored target back
 * to its type. Kind 0 fills a circular indicator over 10 s, then hides the card and starts
 * collecting the title and playback state. Kind 1 acts only at finish. Kind 2 publishes the
 * remaining seconds over 120 s, then resets the auth view model.
 */
package app.playback

import android.os.CountDownTimer
import android.view.View
import app.auth.viewmodel.AuthViewModel
import app.player.PlayerFragment
import br.cdn.tv.br.stbnative.presentation.player.PlaybackActivity
import java.util.concurrent.TimeUnit

// One timer class shared by the playback countdown (kind 0), the fragment timer (kind 1) and the auth countdown (kind 2)
class PlaybackCountdownTimer : CountDownTimer {
    private val kind: Int
    private val target: Any

    constructor(activity: PlaybackActivity) : super(10000, 100) {
        this.kind = 0
        this.target = activity
    }

    constructor(viewModel: AuthViewModel) : super(120000, 1000) {
        this.kind = 2
        this.target = viewModel
    }

    constructor(fragment: PlayerFragment, millisInFuture: Long) : super(millisInFuture, 100) {
        this.kind = 1
        this.target = fragment
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                // Elapsed share as a percent: with 2500 ms left, (10000 - 2500) / 10000.0 * 100 =
                // 75.
                val progress = ((10000 - millisUntilFinished) / 10000.0 * 100).toInt()
                (target as PlaybackActivity).circularProgressIndicator.setProgress(progress)
            }
            2 -> {
                // toSeconds truncates, so 1999 ms left shows as "01".
                val remaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                val viewModel = target as AuthViewModel
                // %02d pads to two digits, so 7 becomes "07"; a negative count is shown as "00".
                viewModel.message.value =
                    if (remaining < 0) {
                        String.format("%02d", 0)
                    } else {
                        String.format("%02d", remaining)
                    }
            }
        }
    }

    override fun onFinish() {
        when (kind) {
            0 -> {
                val activity = target as PlaybackActivity
                // The bar is set to full here because the last tick need not land on 100.
                activity.circularProgressIndicator.progress = 100
                activity.cardCountdown.visibility = View.GONE
                activity.collectTitle()
                activity.collectPlaybackState()
            }
            1 -> {
                (target as PlayerFragment).commitChannelNumber()
            }
            else -> {
                val viewModel = target as AuthViewModel
                viewModel.isVisible.value = true
                viewModel.hasError.value = false
                viewModel.message.value = ""
            }
        }
    }
}
