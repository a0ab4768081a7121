/*
 * Collects the view model's state into a ViewStateCollector, and since a StateFlow never
 * completes, this suspends until its coroutine is cancelled.
 */
package search

import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity

suspend fun observeState(activity: SearchProvidersActivity) {
    val viewModel = activity.viewModel.value

    viewModel.state.run {
        collect(
            ViewStateCollector(activity)
        )
    }
}
