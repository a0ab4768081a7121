/*
 * Covers the VOD flow: listing categories per account email, reading title metadata, searching,
 * sending a purchase email, saving playback progress and querying a title's account record. all,
 * metadata, searchVod and updateTime send the token as query parameter t. sendEmail and
 * verifyVodInformation do not.
 */
package br.cdn.tv.br.stbnative.data.remote

import br.cdn.tv.br.stbnative.data.remote.responses.CategoryDTO
import br.cdn.tv.br.stbnative.data.remote.responses.SearchDTO
import br.cdn.tv.br.stbnative.data.remote.responses.UpdateWatchingTime
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface VodClient {

    @GET("/vod/categories/{email}/1")
    suspend fun all(
        @Path("email") email: String,
        @Query("t") token: String
    ): Response<List<CategoryDTO>>

    @GET("/app/metadata/{email}/1/{name}")
    suspend fun metadata(
        @Path("email") email: String,
        @Path("name") name: String,
        @Query("t") token: String
    ): Response<VODFullInfo>

    @GET("/app/search/{search}")
    suspend fun searchVod(
        @Path("search") search: String,
        @Query("t") token: String
    ): SearchDTO

    @POST("/email/purchase?tbox=YOUR_TBOX_KEY&lang=pt")
    suspend fun sendEmail(
        @Query("providerUrl") providerName: String,
        @Query("user") userName: String,
        @Query("email") email: String,
        @Query("movie_name") vodName: String,
    )

    /**
     * Saves watching progress for a title. The UpdateWatchingTime body carries the time, and the
     * reply body is ignored.
     */
    @PUT("/profile-vod/{email}/1/vod/watching/{name}")
    suspend fun updateTime(
        @Path("email") email: String,
        @Path("name") name: String,
        @Query("t") token: String,
        @Body time: UpdateWatchingTime
    )

    /**
     * This path has no leading slash, so it resolves under the base URL's path. Any 2xx reply
     * counts as success, and other replies throw.
     */
    @GET("accounts/tvod/{email}/{vodName}")
    suspend fun verifyVodInformation(
        @Path("email") email: String,
        @Path("vodName") vodName: String
    )
}
