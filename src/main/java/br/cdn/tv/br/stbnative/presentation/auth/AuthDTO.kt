package br.cdn.tv.br.stbnative.presentation.auth

import androidx.annotation.Keep

/** Body of POST /auth for a login. */
@Keep
data class AuthDTO(val login: String, val password: String)
