/*
 * Selects a channel in a child async task, converts it to a DTO, attaches the loaded EPG with the
 * first program marked current, starts playback, and then posts a channel update to run 500 ms
 * later.
 */
package app.player

import android.os.Handler
import br.cdn.tv.br.stbnative.data.mapper.toChannelData
import br.cdn.tv.br.stbnative.data.mapper.toChannelDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Loads the selected channel, attaches its EPG and schedules a delayed update.
suspend fun ChannelLoadJob(
    scope: CoroutineScope,
    fragment: PlayerFragment,
) : Boolean {
    val deferred = scope.async {
        ChannelSelectCoroutine(fragment, null).invokeSuspend(Unit) as ChannelData
    }
    val data = deferred.await()
    val channel = data.toChannelDTO()

    val epg = fragment.loadEpg(channel)
    channel.addEpg(epg)
    // This throws if addEpg left the EPG null.
    channel.epg!!.currentProgram = 0

    fragment.playChannel(true, channel.toChannelData())

    // Returns the postDelayed result, which is true when the runnable was queued on the current
    // thread's looper.
    return Handler().postDelayed(ChannelUpdateRunnable(fragment, channel, 6, data), 500)
}
