/*
 * Holds an access token and its type, read by Gson from snake_case JSON keys.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AccessTokenDTO (
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("token_type")
    val tokenType: String
)
