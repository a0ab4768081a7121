/*
 * Declares channel access: a token-based fetch of categories wrapped in Resource, suspending save,
 * read and clear of channels, and a guide lookup.
 */
package br.cdn.tv.br.stbnative.data.repository

import br.cdn.tv.br.stbnative.data.model.CategoriesResponse
import br.cdn.tv.br.stbnative.data.model.EpgResponse
import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import br.cdn.tv.br.stbnative.utils.Resource
import kotlinx.coroutines.flow.Flow

interface ChannelsRepository {

    fun getAllChannelsAndCategories(token: String): Flow<Resource<List<CategoriesResponse>>>

    suspend fun saveAllChannels(channels: List<ChannelData>)
    suspend fun getChannels(): List<ChannelData>

    /**
     * Guide entries come back as a plain flow, with no Resource wrapping for loading or errors.
     */
    fun getGuideChannel(epgId: String, token: String, start: String, stop: String): Flow<List<EpgResponse>>
    suspend fun deleteAll()
}
