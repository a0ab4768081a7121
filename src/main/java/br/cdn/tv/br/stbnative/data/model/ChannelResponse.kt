package br.cdn.tv.br.stbnative.data.model

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

/**
 * Only logo, poster and hls may be null. Dash, guide and the rest are declared non-null.
 */
@StabilityInferred(parameters = 0)
data class ChannelResponse(
    val id: Long,
    val gid: String,
    val uid: String,
    val name: String,
    val tvgid: String,
    val number: Long,
    val logo: String?, // Pode ser null
    val poster: String?, // Pode ser null
    val hls: String?, // Pode ser null
    val dash: String, // Não pode ser null
    val guide: String, // Não pode ser null
    val rating: Long, // Não pode ser null
    val aonly: Boolean, // Booleano, true ou false
    val categories: List<Long> // Lista de inteiros
) : Serializable
