/*
 * Fetches licenses for a token as a single-value flow, mapping the API response to domain data.
 */
package br.cdn.tv.br.stbnative.data.repository

import br.cdn.tv.br.stbnative.data.model.LicenseData
import br.cdn.tv.br.stbnative.data.remote.DRMApi
import br.cdn.tv.br.stbnative.data.remote.responses.toDomain
import br.cdn.tv.br.stbnative.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DRMRepository(private val api: DRMApi) {
    fun getLicenses(token: String): Flow<Resource<LicenseData>> = flow {
        try {
            emit(Resource.Success(api.getLicenses(token).toDomain()))

        } catch (e: Exception) {
            emit(Resource.Error("An unknown error occurred."))
        }
    }
}
