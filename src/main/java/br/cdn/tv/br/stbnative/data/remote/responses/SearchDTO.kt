/*
 * Gson maps a search response's "vods" array onto a list of VodSearchDTO.
 */
package br.cdn.tv.br.stbnative.data.remote.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SearchDTO(
    @SerializedName("vods") val vods: List<VodSearchDTO>,
)
