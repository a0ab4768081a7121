/*
 * Loads the program guide for one channel in the given start to stop window. It first clears the
 * current EPG, so the player shows nothing stale while loading. It then obtains a flow of guide
 * responses through GuideChannelFetch and collects it with EpgCollector, which writes into the
 * view model. invoke suspends until that flow completes.
 */
package app.player

import br.cdn.tv.br.stbnative.presentation.channel.data.Epg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import br.cdn.tv.br.stbnative.data.model.EpgResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

class ChannelsLoader(
    private val viewModel: ChannelViewModel,
    private val epgId: String,
    private val token: String,
    private val start: String,
    private val stop: String
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.epgState.value = Epg(0, emptyList(), 0)
        val channels = coroutineScope.async {
            // The block either returns the flow directly or suspends until GuideChannelFetch
            // resumes the handed-over continuation. Awaiting the async keeps collection from
            // starting before the flow exists.
            suspendCoroutineUninterceptedOrReturn<Flow<List<EpgResponse>>> { continuation ->
                @Suppress("UNCHECKED_CAST")
                val cont = continuation as kotlin.coroutines.Continuation<List<EpgResponse>>
                GuideChannelFetch(viewModel, epgId, token, start, stop, cont).invoke(this, cont)
            }
        }.await()
        // Collection runs in the caller's coroutine, so cancelling viewModelScope stops it.
        channels.collect(EpgCollector(viewModel))
    }
}
