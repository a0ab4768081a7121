/*
 * Declares the Retrofit endpoints for sign-in, token renewal, account lookup and email
 * confirmation. selfAccount and validateEmail send the session token as query parameter t, so a
 * token from an earlier sign-in must already exist.
 */
package br.cdn.tv.br.stbnative.data.remote

import br.cdn.tv.br.stbnative.data.remote.responses.SelfAccount
import br.cdn.tv.br.stbnative.presentation.auth.AuthDTO
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthApi {

    /**
     * Returns a Response so the caller can read a failed sign-in status instead of catching it.
     * renewToken posts to the same path but throws an HTTP exception on any non-2xx reply.
     */
    @POST("/auth")
    suspend fun authenticate(@Body authDto: AuthDTO): Response<AuthResponseDTO>

    @GET("/self/accounts")
    suspend fun selfAccount(@Query("t") token: String): SelfAccount

    @POST("/auth")
    suspend fun renewToken(@Body authRenewDTO: AuthRenewDTO): AuthRenewResponseDTO

    /**
     * If the caller passes no lang, it is sent as "pt". The reply body is ignored.
     */
    @POST("/email/confirmation")
    suspend fun validateEmail(
        @Query("email") email: String,
        @Query("t") token: String,
        @Query("lang") lang: String = "pt"
    )
}
