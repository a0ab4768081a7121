/*
 * Gson fills an account record from JSON keys, mapping "validated_email" onto validatedEmail.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson does not run Kotlin's null checks, so a missing key can leave a non-null field null.
 */
@Keep
data class SelfAccount(
    @SerializedName("email") val email: String,
    @SerializedName("id") val id: Int,
    @SerializedName("username") val username: String,
    @SerializedName("parpass") val parpass: String,
    @SerializedName("validated_email") val validatedEmail: Boolean,
)
