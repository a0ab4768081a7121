/*
 * Suspends until the repository's flow for the query completes, passing each emission to a
 * CategoriesCollector.
 */
package app.vod

internal suspend fun loadChannels(viewModel: ChannelsViewModel, query: String) {
    val channelsFlow = viewModel.channelsRepository.getAllChannelsAndCategories(query)
    channelsFlow.collect(CategoriesCollector(viewModel))
}
