/*
 * Applies each ViewState emitted by the view model to the search screen. Error and loading states
 * only print a marker. A SuccessState with providers builds a fresh ProviderAdapter over a copy of
 * the list, registers the activity on it as host and listener, and stores it as the activity's
 * searchHelper. It then installs the adapter on the providers RecyclerView.
 */
package search

import androidx.recyclerview.widget.RecyclerView
import br.cdn.tv.br.stbnative.data.remote.responses.Provider
import br.cdn.tv.br.stbnative.presentation.auth.searchProviders.SearchProvidersActivity
import br.cdn.tv.br.stbnative.presentation.util.ViewState
import kotlinx.coroutines.flow.FlowCollector
import viewstate.ErrorState
import viewstate.LoadingState
import viewstate.SuccessState

class ViewStateCollector(
    private val activity: SearchProvidersActivity
) : FlowCollector<ViewState> {

    override suspend fun emit(state: ViewState) {

        when (state) {
            is ErrorState -> println("ERROR")
            ViewState.LoadingState -> println("LOADING")
            is SuccessState -> {

                with(activity.binding) {
                    // An empty provider list leaves whatever adapter the list already had in
                    // place.
                    if (state.providers.isNotEmpty()) {
                        // provider display strings
                        val providersDisplayList = ArrayList<String>().apply {
                            state.providers.forEach { provider ->
                                add("${provider.name} - ${provider.edge}")
                            }
                        }

                        // copy of the providers list
                        val providersList = ArrayList<Provider>().apply {
                            state.providers.forEach { provider ->
                                add(provider)
                            }
                        }

                        // create the adapter and attach it to the providers list
                        val search = ProviderAdapter(providersList).apply {
                            activity.searchHelper = this
                            this.host = activity
                            this.listener = activity // activity implements SearchResultListener methods
                        }

                        (activity.binding.providersList as RecyclerView).adapter = search
                    }
                }

            }
        }
    }
}
