/*
 * An asynchronous result that is loading, done with its data, or failed with its Throwable.
 */
package br.cdn.tv.br.stbnative.utils

sealed class ResultState<out T> {
    object Loading : ResultState<Nothing>()
    data class Success<T>(val data: T) : ResultState<T>()
    data class Error(val exception: Throwable) : ResultState<Nothing>()
}
