/*
 * Holds one search hit; Gson's @SerializedName pins each property to its JSON key, whatever the
 * property is named.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class VodSearchDTO(
    @SerializedName("name") val name: String,
    @SerializedName("selling") val selling: Boolean,
    @SerializedName("position") val position: Number,
)
