package br.cdn.tv.br.stbnative.data.mapper

import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelDTO
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData


fun ChannelData.toChannelDTO(): ChannelDTO {
    return ChannelDTO(
        id = this.id,
        number = this.number,
        name = this.name,
        hls = this.hls,
        dash = this.dash,
        guide = this.guide,
        poster = if(this.poster.isNotEmpty()) this.poster else "", // Ensure poster is included, can be "" if empty
        isAudioOnly = this.aonly,
        rating =  if (this.rating >= 0) this.rating else null, // Negative ratings become null
        logo = if(this.logo.isNotEmpty()) this.logo else ""
    )
}

/**
 * A round trip is lossy. categories always becomes an empty list, and a rating of -1 becomes null, then 0.
 */
fun ChannelDTO.toChannelData(): ChannelData {
    return ChannelData(
        aonly = this.isAudioOnly,
        categories = emptyList(),  // categories are not in ChannelDTO, so set a default value
        guide = this.guide,
        hls = this.hls,
        dash = this.dash,
        id = this.id,
        logo = this.logo ?: "",  // Provide default if logo is null
        name = this.name,
        number = this.number,
        poster = this.poster ?: "",  // Provide default if poster is null
        rating = this.rating ?: 0  // Provide default rating if null
    )
}
