/*
 * Holds an optional integer id that may be null and is 0 when not passed.
 */
package br.cdn.tv.br.stbnative.presentation.auth.renew

import androidx.annotation.Keep

@Keep
data class LogoutResponseDTO(
    val id: Int? = 0
)
