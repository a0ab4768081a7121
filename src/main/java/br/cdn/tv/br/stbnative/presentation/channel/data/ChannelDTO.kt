package br.cdn.tv.br.stbnative.presentation.channel.data

import androidx.annotation.Keep

/**
 * ChannelDTO
 *
 * Objeto de transferencia de datos (DTO) para representar la información de un canal en televisión.
 *
 * - `poster` y `logo` toman por defecto una cadena vacía.
 */

@Keep
data class ChannelDTO (
    val id: Int,
    val number: Long,
    val name: String,
    val hls: String?,
    val dash: String?,
    val guide: String,
    val poster: String? = "",
    val isAudioOnly: Boolean,
    val rating: Int?,
    val logo: String? = "",
){
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, toString and copy.
     */
    var epg: Epg? = null

    fun addEpg(epg: Epg?){
        // Callers must pass a non-null value; null throws NullPointerException.
        this.epg = epg!!
    }
}
