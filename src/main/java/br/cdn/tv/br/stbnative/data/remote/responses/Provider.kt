/*
 * Describes a provider by name, with an edge and an optional origin.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Provider(
    val edge: String,
    val origin: String?,
    val name: String,
) : Serializable
