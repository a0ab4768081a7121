/*
 * Wraps one showChannel call on the fragment so it can be posted; the channel is fixed when the
 * runnable is built.
 */
package app.player

import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData

/** Shows the start channel's info bar once its playback has been asked for. */
class ChannelUpdateRunnable(
    private val fragment: PlayerFragment,
    private val channel: ChannelDTO,
    private val kind: Int,
    private val data: ChannelData,
) : Runnable {
    override fun run() {
        fragment.showChannel(channel)
    }
}
