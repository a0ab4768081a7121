/*
 * Turns any flow into a Loading state, then one Success per upstream value.
 */
package br.cdn.tv.br.stbnative.data.repository

import br.cdn.tv.br.stbnative.utils.ResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

open class BaseRepository {

    fun <T> Flow<T>.asResult(): Flow<ResultState<T>> {
        return this
            .map<T, ResultState<T>> {
                ResultState.Success(it)
            }
            .onStart { emit(ResultState.Loading) }
            .catch { emit(ResultState.Error(it)) }
    }
}
