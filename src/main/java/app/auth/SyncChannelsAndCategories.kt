package app.auth

suspend fun syncChannelsAndCategories(viewModel: LoginViewModel, channels: List<Any>, categories: List<Any>, onComplete: () -> Unit) {
    viewModel.channelsRepository.saveAllChannels(channels)
    viewModel.categoryRepository.saveAllCategories(categories)
    // onComplete runs only if both saves return without throwing.
    onComplete()
}
