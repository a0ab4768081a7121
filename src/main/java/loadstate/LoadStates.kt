/*
 * Two sets of short names for LoadState's three states, so Loading and LoadInProgress, for
 * example, are one type.
 */
package loadstate

import br.cdn.tv.br.stbnative.presentation.util.LoadState

typealias Loading = LoadState.Loading
typealias Success = LoadState.Success
typealias Failure = LoadState.Failure
typealias LoadInProgress = LoadState.Loading
typealias LoadSuccess = LoadState.Success
typealias LoadFailed = LoadState.Failure
