/*
 * Holds a token renewal reply whose JSON keys map onto fields through SerializedName, with
 * validated_email read into validatedEmail.
 */
package br.cdn.tv.br.stbnative.presentation.auth.renew

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All nine properties are declared non-nullable with no defaults, so Kotlin callers must pass
 * every value when constructing one.
 */
@Keep
data class AuthRenewResponseDTO(
    @SerializedName("economic")
    val economic: Boolean,
    @SerializedName("expire")
    val expire: Int,
    @SerializedName("lifetime")
    val lifetime: Int,
    @SerializedName("parental")
    val parental: String,
    @SerializedName("parpass")
    val parpass: String,
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("svod")
    val svod: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("validated_email")
    val validatedEmail: Boolean,
) : Serializable
