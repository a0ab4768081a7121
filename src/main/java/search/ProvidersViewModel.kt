/*
 * Loads all providers once, when the view model is created, and exposes the outcome as a read-only
 * StateFlow. The state starts as LoadingState. The launched coroutine then maps the repository's
 * Resource result to SuccessState, ErrorState or LoadingState. It runs in viewModelScope, so it is
 * cancelled if the view model is cleared first.
 */
package search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.cdn.tv.br.stbnative.data.repository.ProviderRepository
import br.cdn.tv.br.stbnative.presentation.util.ViewState
import br.cdn.tv.br.stbnative.utils.Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import viewstate.ErrorState
import viewstate.LoadingState
import viewstate.SuccessState

@HiltViewModel
class ProvidersViewModel @Inject constructor(
    private val providerRepository: ProviderRepository,
) : ViewModel() {

    private val mutableState = MutableStateFlow<ViewState>(LoadingState)
    val state: StateFlow<ViewState> = mutableState.asStateFlow()

    init {
        viewModelScope.launch {
            when (val r = providerRepository.getAll()) {
                is Resource.Success -> {
                    // tryEmit on a MutableStateFlow always succeeds and replaces the current
                    // value, so collectors that start later see only the latest state.
                    mutableState.tryEmit(SuccessState(r.data!!))
                }

                is Resource.Error -> {
                    mutableState.tryEmit(ErrorState(r.message!!))
                }

                is Resource.Loading -> {
                    mutableState.tryEmit(LoadingState)
                }
            }
        }
    }
}
