package app.player

import br.cdn.tv.br.stbnative.R
import android.os.CountDownTimer
import android.view.View
import br.cdn.tv.br.stbnative.data.mapper.toChannelData
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO
import org.json.JSONException
import java.io.UnsupportedEncodingException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Runs one of three countdowns chosen by kind. Kind 0 fades the info bar in the last second, then
 * loads the channel's EPG and plays it. Kind 1 fades the info bar and then hides it and clears
 * isOverlayShown. The dialog constructor always uses kind 2: it rewrites errorDialog's message
 * each second and dismisses the dialog after 10 s. Any kind other than 0 or 1 from the first
 * constructor also takes the dialog branch.
 */
class PlayerCountdownTimer : CountDownTimer {
    private val kind: Int
    private val fragment: PlayerFragment
    private val payload: Any?

    constructor(
        fragment: PlayerFragment,
        payload: ChannelDTO?,
        millisInFuture: Long,
        kind: Int,
    ) : super(millisInFuture, 100) {
        this.kind = kind
        this.fragment = fragment
        this.payload = payload
    }

    /**
     * Fixed 10 s countdown with 1 s ticks, so the message shows whole seconds.
     */
    constructor(fragment: PlayerFragment, payload: PlayerDialog) : super(10000, 1000) {
        this.kind = 2
        this.fragment = fragment
        this.payload = payload
    }

    override fun onFinish() {
        when (kind) {
            0 -> {
                // Kind 0 requires a non-null ChannelDTO payload, or this cast throws.
                val channel: ChannelDTO = payload as ChannelDTO
                try {
                    val epg = fragment.loadEpg(channel)
                    channel.addEpg(epg)
                    // The !! relies on addEpg having set epg. The current program is reset to
                    // index 0 before playback starts.
                    channel.epg!!.currentProgram = 0
                    fragment.playChannel(true, channel.toChannelData())
                } catch (e: JSONException) {
                    // Only these three exception types are caught, and each skips playback; any
                    // other exception propagates out of onFinish.
                    println("Can't get channel data!")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                } catch (e: NoSuchAlgorithmException) {
                    e.printStackTrace()
                }
            }

            1 -> {
                fragment.infoBar!!.visibility = View.GONE
                fragment.infoBar!!.alpha = 1f
                fragment.isOverlayShown = false
            }

            else -> {
                // Acts only while errorDialog is still showing, and then dismisses the payload
                // dialog.
                fragment.errorDialog?.apply {
                    if (isShowing) {
                        fragment.isReturning = false
                        fragment.resetStreamState()
                        (payload as PlayerDialog).dismiss()
                    }
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            // The alpha tracks the time left in the last second: 400 ms left gives 0.4. With 100
            // ms ticks it drops in steps of about 0.1.
            0 -> if (millisUntilFinished < 1000)
                fragment.infoBar!!.alpha = millisUntilFinished / 1000f

            1 -> {
                if (millisUntilFinished < 1000) {
                    fragment.infoBar!!.alpha = millisUntilFinished / 1000f
                    (payload as? ChannelDTO)?.epg?.currentProgram = 0
                }
            }

            else -> fragment.errorDialog?.setMessage(
                String.format(
                    Locale.getDefault(),
                    fragment.getString(R.string.recovery_mode_purchase_countdown),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                )
            )
        }
    }
}
