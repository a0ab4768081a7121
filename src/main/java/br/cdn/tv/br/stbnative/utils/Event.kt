/*
 * Holds the key code of an input event.
 */
package br.cdn.tv.br.stbnative.utils

import androidx.annotation.Keep

@Keep
data class Event(val keyCode: Int)
