/*
 * Short names for ViewState's nested states; as aliases, is-checks against them match the
 * originals.
 */
package viewstate

import br.cdn.tv.br.stbnative.presentation.util.ViewState

typealias LoadingState = ViewState.LoadingState
typealias SuccessState = ViewState.SuccessState
typealias ErrorState = ViewState.ErrorState
