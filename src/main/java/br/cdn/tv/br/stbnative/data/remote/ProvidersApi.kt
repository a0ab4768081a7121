/*
 * Lists providers and premium providers. These paths have no leading slash, so they resolve
 * relative to the base URL's path.
 */
package br.cdn.tv.br.stbnative.data.remote

import br.cdn.tv.br.stbnative.data.remote.responses.Provider
import retrofit2.http.GET

interface ProvidersApi {

    @GET("providers")
    suspend fun getProviders(): List<Provider>

    @GET("providers-premium")
    suspend fun getProvidersPremium(): List<Provider>
}
