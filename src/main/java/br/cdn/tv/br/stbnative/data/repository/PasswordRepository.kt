/*
 * Reads the account record and changes the adult password through the password API, turning any
 * exception into a generic error result.
 */
package br.cdn.tv.br.stbnative.data.repository

import br.cdn.tv.br.stbnative.data.remote.PasswordApi
import br.cdn.tv.br.stbnative.data.remote.responses.SelfAccount
import br.cdn.tv.br.stbnative.presentation.auth.renew.AdultPasswordDTO
import br.cdn.tv.br.stbnative.utils.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PasswordRepository(private val api: PasswordApi) {

    /**
     * Cold flow: the API call runs again on each collection and emits one Success or Error.
     */
    fun getParPass(token: String): Flow<Resource<SelfAccount>> = flow {
        try {
            emit(Resource.Success(api.getPassword(token)))
        } catch (e: Exception) {
            emit(Resource.Error("An unknown error occurred."))
        }
    }

    suspend fun changeAdultPassword(parpass: String, token: String): Resource<Unit> {
        return try {
            // Only completion matters; the call's return value is ignored and Success carries
            // Unit.
            api.changeAdultPassword(AdultPasswordDTO(parpass), token)
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error("An unknown error occurred.")
        }
    }
}
