/*
 * Holds a single genre name. It is Java-serializable, and @Keep preserves its class name.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep

@Keep
data class Genre(val name: String) : java.io.Serializable
