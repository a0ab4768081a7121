/*
 * Holds the login and sync screens' state around three repositories. The state flow starts at
 * InitialLoginState, while selection, error and the renew result start at null. The events flow
 * only passes on what AuthResultCollector emits into it. runRefresh hands the renewal work to a
 * RenewTokenHandler that gets this view model, so results come back through these flows.
 */
package app.auth

import androidx.lifecycle.ViewModel

import br.cdn.tv.br.stbnative.data.repository.AuthRepository
import br.cdn.tv.br.stbnative.data.repository.CategoryRepository
import br.cdn.tv.br.stbnative.data.repository.ChannelsRepository

import InitialLoginState
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.utils.ResultState
import unnamed.AuthEvent

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SyncViewModel(
    val authRepository: AuthRepository,
    val categoryRepository: CategoryRepository,
    val channelsRepository: ChannelsRepository,
) : ViewModel() {

    private val _selection = MutableStateFlow<String?>(null)
    /**
     * Callers get the MutableStateFlow itself and can set the selection directly.
     */
    val selection = _selection

    /**
     * Typed as Any, so any state object can be set here, not only the initial one.
     */
    private val _state = MutableStateFlow<Any>(InitialLoginState)
    /**
     * Read-only view, so only this class can change the state.
     */
    val state = _state.asStateFlow()

    private val _error = MutableStateFlow<Throwable?>(null)
    val error = _error.asStateFlow()

    /** Each login attempt's events, as AuthResultCollector hands them on. */
    val events = MutableSharedFlow<AuthEvent>(extraBufferCapacity = 8)

    /** The last session renewal's result; null until one has run. */
    val mutableError = MutableStateFlow<ResultState<AuthRenewResponseDTO>?>(null)
    /**
     * Read-only view of mutableError; because mutableError itself is public, other code can still
     * write the renewal result.
     */
    val renewState = mutableError.asStateFlow()

    /**
     * Builds a new RenewTokenHandler on every call and suspends until its processRenewal returns,
     * giving back that result.
     */
    suspend fun runRefresh(rtoken: String) = RenewTokenHandler(this, rtoken).processRenewal()
}
