/*
 * Models a request's state as loading, success carrying typed data, or error carrying the thrown
 * exception.
 */
package br.cdn.tv.br.stbnative.data.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 2)
sealed class ApiResponse<out T> {
    data class Success<out T>(val data: T) : ApiResponse<T>()
    data class Error(val exception: Throwable) : ApiResponse<Nothing>()
    data object Loading : ApiResponse<Nothing>()
}
