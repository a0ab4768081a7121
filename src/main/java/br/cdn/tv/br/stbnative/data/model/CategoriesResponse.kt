/*
 * Holds one category as received from the API, with its id, name, rating, icon and channels.
 */
package br.cdn.tv.br.stbnative.data.model

import androidx.compose.runtime.internal.StabilityInferred

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class CategoriesResponse(
    val id: Long,
    val name: String,
    val rating: Long,
    val favicon: String,
    val channels: List<ChannelResponse>
) : Serializable
