/*
 * Wraps VodApi.metadata in a Resource: a non-null body becomes Success, and a null body or any
 * exception becomes one fixed Error.
 */
package br.cdn.tv.br.stbnative.data.repository

import br.cdn.tv.br.stbnative.data.remote.VodApi
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.utils.Resource

class VodRepository(private val api: VodApi) {

    suspend fun getMetadata(
        email: String,
        vodName: String,
        token: String
    ): Resource<VODFullInfo> {
        return try {
            // Retrofit's body() is null for non-2xx replies, so HTTP errors also reach the Error
            // branch.
            val response = api.metadata(email, vodName, token).body()
            response?.let {
                Resource.Success(it)
            } ?: Resource.Error("An unknown error occured.")
        } catch (e: Exception) {
            Resource.Error("An unknown error occured.")
        }
    }

}
