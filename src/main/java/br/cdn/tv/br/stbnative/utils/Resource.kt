/*
 * Wraps a result as success with data, error with message and optional data, or loading.
 */
package br.cdn.tv.br.stbnative.utils

import androidx.annotation.Keep

@Keep
sealed class Resource<T>(val data: T? = null, val message: String? = null) {

    class Success<T>(data: T) : Resource<T>(data)

    class Error<T>(message: String, data: T? = null) : Resource<T>(data, message)

    class Loading<T>(data: T? = null) : Resource<T>(data)
}
