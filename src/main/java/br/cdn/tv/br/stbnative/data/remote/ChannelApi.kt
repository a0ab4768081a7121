/*
 * Reads channel categories and the programme guide for each channel, authorized by the token in
 * query parameter t.
 */
package br.cdn.tv.br.stbnative.data.remote

import br.cdn.tv.br.stbnative.data.model.CategoriesResponse
import br.cdn.tv.br.stbnative.data.model.EpgResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ChannelApi {
    @GET("/categories")
    suspend fun allChannelsAndCategories(
        @Query("t") token: String
    ): List<CategoriesResponse>

    /**
     * start and stop are sent as plain strings, so callers must format the time window themselves.
     * The Response wrapper exposes the failure status.
     */
    @GET("/channels/{channelId}/guide")
    suspend fun guide(
        @Path("channelId") id: String,
        @Query("t") token: String,
        @Query("start") start: String,
        @Query("stop") stop: String
    ): Response<List<EpgResponse>>
}
