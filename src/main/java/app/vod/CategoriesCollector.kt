/*
 * Turns each emitted list of category responses into the view model's category and channel lists,
 * saves both lists through the repositories and publishes copies through the view model's state
 * flows. An emission equal to one specific error resource instead pushes true onto the error
 * events and stops. Entries already in a list are skipped, so the lists only grow across emissions
 * and keep the order in which items were first seen.
 */
package app.vod

import br.cdn.tv.br.stbnative.data.model.CategoriesResponse
import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.Resource
import kotlinx.coroutines.flow.FlowCollector

class CategoriesCollector(private val viewModel: ChannelsViewModel) : FlowCollector<Resource<List<CategoriesResponse>>> {
    override suspend fun emit(resource: Resource<List<CategoriesResponse>>) {
        viewModel.handleResource(resource)
    }

    private suspend fun ChannelsViewModel.handleResource(resource: Resource<List<CategoriesResponse>>) {
        // Resources not equal to this one go on to the loop even without data; null data then adds
        // nothing but still saves and re-emits the current lists.
        if (resource == Resource.Error<List<CategoriesResponse>>("An unknown error occurred.", null)) {
            errorEvents.tryEmit(true)
            return
        }

        for (categoryResponse in resource.data ?: emptyList()) {
            val category = Categories(categoryResponse.id.toDouble(), categoryResponse.name, categoryResponse.rating.toInt(), categoryResponse.favicon)
            if (!categories.contains(category)) {
                categories.add(category)
            }

            for (channelResponse in categoryResponse.channels) {
                val channel = ChannelData(channelResponse.aonly, channelResponse.categories, channelResponse.guide, channelResponse.hls, channelResponse.dash, channelResponse.id.toInt(), channelResponse.logo ?: "", channelResponse.name, channelResponse.number, channelResponse.poster ?: "", channelResponse.rating.toInt())
                if (!channels.contains(channel)) {
                    channels.add(channel)
                }
            }
        }

        categoriesRepository.saveAllCategories(categories)
        channelsRepository.saveAllChannels(channels)
        // Copies, so each emission differs from the last one that the state flow holds.
        channelsFlow.emit(channels.toList())
        categoriesFlow.emit(categories.toList())
    }
}
