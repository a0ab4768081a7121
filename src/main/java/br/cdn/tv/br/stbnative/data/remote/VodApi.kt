/*
 * Fetches VOD metadata by account email and title name, and searches titles by text carried as a
 * path segment.
 */
package br.cdn.tv.br.stbnative.data.remote

import br.cdn.tv.br.stbnative.data.remote.responses.SearchDTO
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface VodApi {

    /**
     * The Response wrapper lets callers inspect a failed status without catching an exception.
     */
    @GET("/app/metadata/{email}/1/{name}")
    suspend fun metadata(
        @Path("email") email: String,
        @Path("name") name: String,
        @Query("t") token: String
    ): Response<VODFullInfo>

    /**
     * Retrofit URL-encodes the search value, so spaces and reserved characters stay inside one
     * path segment.
     */
    @GET("/app/search/{search}")
    suspend fun searchVod(
        @Path("search") search: String,
        @Query("t") token: String
    ): SearchDTO
}
