/*
 * Carries a single parpass string in a serializable value object kept from code shrinking.
 */
package br.cdn.tv.br.stbnative.presentation.auth.renew

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdultPasswordDTO(
    val parpass: String,
) : Serializable
