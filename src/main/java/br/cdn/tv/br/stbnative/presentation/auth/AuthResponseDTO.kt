package br.cdn.tv.br.stbnative.presentation.auth

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply to a login. The stored "userData" (a renewed session) is read with it too, so token and
 * lifetime keep the renew reply's keys.
 */
@Keep
data class AuthResponseDTO(
    val token: String,
    val rtoken: String,
    val name: String,
    val email: String,
    @SerializedName("validated_email")
    val validatedEmail: Boolean,
    val lifetime: Long
)
