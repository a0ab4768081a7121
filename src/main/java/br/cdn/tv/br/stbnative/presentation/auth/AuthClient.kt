/*
 * Retrofit service for the session calls. Both are suspend functions that POST a body and return
 * the whole Response, so callers check its status code and body themselves.
 */
package br.cdn.tv.br.stbnative.presentation.auth

import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.LogoutDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.LogoutResponseDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthClient {
    /**
     * A leading slash resolves against the base URL's host root and drops any path the base URL
     * carries.
     */
    @POST("/auth/logout")
    suspend fun logout(@Body logoutDTO: LogoutDTO): Response<LogoutResponseDTO>

    /** The renew call that AuthApi.renewToken also makes. */
    @POST("/auth")
    suspend fun refreshToken(@Body authRenewDTO: AuthRenewDTO): Response<AuthRenewResponseDTO>
}
