/*
 * Holds a media item's id and original title, both untyped, as Serializable.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep

@Keep
data class Multimedia(
    val id: Any,
    val originalTitle: Any
) : java.io.Serializable
