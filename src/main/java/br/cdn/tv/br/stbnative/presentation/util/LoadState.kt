/*
 * Singleton states marking a load as pending, succeeded or failed.
 */
package br.cdn.tv.br.stbnative.presentation.util

import androidx.annotation.Keep

@Keep
sealed class LoadState {
    object Loading : LoadState()
    object Success : LoadState()
    object Failure : LoadState()
}
