/*
 * Saves the channels, then the categories, through the view model's repositories, then calls the
 * completion callback.
 */
package app.auth

import br.cdn.tv.br.stbnative.presentation.channel.data.Categories
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData

suspend fun syncChannelsAndCategories(viewModel: SyncViewModel, channels: List<ChannelData>, categories: List<Categories>, onComplete: () -> Unit) {
    viewModel.channelsRepository.saveAllChannels(channels)
    viewModel.categoryRepository.saveAllCategories(categories)
    // Skipped if either save throws, since the exception leaves the function first.
    onComplete()
}
