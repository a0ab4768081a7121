package br.cdn.tv.br.stbnative.presentation.util

import androidx.annotation.Keep

/**
 * Sealed, so its subclasses stay within this package and module.
 */
@Keep
sealed class ViewState
