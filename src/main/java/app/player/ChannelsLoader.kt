package app.player

import br.cdn.tv.br.stbnative.presentation.channel.data.Epg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class ChannelsLoader(
    private val viewModel: ChannelViewModel,
    private val token: String,
    private val category: String,
    private val categoryId: String,
    private val epgDateLimit: String
) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Clears the guide before fetching, so the previous channel's EPG is not shown while the
        // new list loads.
        viewModel.epgState.value = Epg(0, emptyList(), 0)
        val channels = coroutineScope.async {
            GuideChannelFetch(
                viewModel,
                token,
                category,
                categoryId,
                epgDateLimit
            )()
        }.await()
        channels.collect(GuideCollector(viewModel))
    }
}
