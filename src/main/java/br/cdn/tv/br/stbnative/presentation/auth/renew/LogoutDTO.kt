/*
 * Pairs a token with an rtoken string in one value object kept from code shrinking.
 */
package br.cdn.tv.br.stbnative.presentation.auth.renew

import androidx.annotation.Keep

@Keep
data class LogoutDTO(
    val token: String,
    val rtoken: String
)
