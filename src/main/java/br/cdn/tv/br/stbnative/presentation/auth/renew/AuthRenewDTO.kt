/*
 * Wraps one token string in a value object kept from code shrinking.
 */
package br.cdn.tv.br.stbnative.presentation.auth.renew

import androidx.annotation.Keep

@Keep
data class AuthRenewDTO(
    val token: String,
)
