/*
 * Reads the account record and updates the adult-content password on the same /self/accounts path,
 * using GET and then PUT.
 */
package br.cdn.tv.br.stbnative.data.remote

import br.cdn.tv.br.stbnative.data.remote.responses.SelfAccount
import br.cdn.tv.br.stbnative.presentation.auth.renew.AdultPasswordDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface PasswordApi {

    @GET("/self/accounts")
    suspend fun getPassword(
        @Query("t") token: String
    ): SelfAccount

    /**
     * The new password goes in the body and the token in query parameter t. Nothing is returned.
     */
    @PUT("/self/accounts")
    suspend fun changeAdultPassword(
        @Body parpass: AdultPasswordDTO,
        @Query("t") token: String
    )
}
