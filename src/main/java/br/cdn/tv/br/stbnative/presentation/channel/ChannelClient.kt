package br.cdn.tv.br.stbnative.presentation.channel

import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * ChannelClient
 *
 * Cliente HTTP construido a través de Retrofit para realizar peticiones
 * de resolución de canales individuales al backend de la plataforma.
 */
interface ChannelClient {
    /**
     * Busca la información completa de un canal específico por su ID.
     * Retorna la [Response] del backend con el objeto [ChannelData].
     */
    @GET("/channels/{channelId}")
    suspend fun find(
        @Path("channelId") id: Int,
        @Query("t") token: String
    ): Response<ChannelData>
}
