/*
 * Wraps AuthApi calls for login, token renewal, account lookup and email validation. authenticate
 * returns the raw Retrofit Response, which handleApiCallFlow can turn into a Flow of AuthEvent
 * states. The remaining methods catch every Exception and return Resource.Success or
 * Resource.Error instead of throwing.
 */
package br.cdn.tv.br.stbnative.data.repository

import loader.ContentLoader

import br.cdn.tv.br.stbnative.data.remote.AuthApi
import br.cdn.tv.br.stbnative.data.remote.responses.SelfAccount
import br.cdn.tv.br.stbnative.presentation.auth.AuthDTO
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.utils.Resource

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.Response

import unnamed.AuthEvent

class AuthRepository(private val api: AuthApi) : BaseRepository() {

    suspend fun authenticate(authDTO: AuthDTO): Response<AuthResponseDTO> {
        return api.authenticate(authDTO)
    }

    fun handleApiCallFlow(apiCall: ContentLoader): Flow<AuthEvent> {
        return flow {
            emit(AuthEvent.Loading)
            val event = try {
                // Anything other than a Response makes this cast throw ClassCastException, which
                // neither catch handles, so it reaches the collector.
                val response = apiCall() as Response<*>
                when {
                    response.isSuccessful -> AuthEvent.Success(response.body())
                    // Example: 200 yields Success with the body, 503 yields Unavailable, and 401
                    // or 404 yields InvalidCredentials.
                    response.code() >= 500 -> AuthEvent.Unavailable
                    else -> AuthEvent.InvalidCredentials
                }
            } catch (e: SocketTimeoutException) {
                // This catch comes before the IOException one because SocketTimeoutException
                // subclasses IOException; in the other order, timeouts would surface as
                // NetworkError.
                AuthEvent.Timeout
            } catch (e: IOException) {
                AuthEvent.NetworkError
            }
            emit(event)
        }
    }

    suspend fun renewToken(token: String): Resource<AuthRenewResponseDTO> {
        return try {
            val response = api.renewToken(
                authRenewDTO = AuthRenewDTO(token)
            )
            Resource.Success(response)
        } catch (e: Exception) {
            // Every thrown exception maps to this one fixed message, and the cause is discarded.
            Resource.Error("An unknown error occured.")
        }
    }

    suspend fun selfAccount(token: String): Resource<SelfAccount> {
        return try {
            val response = api.selfAccount(token)
            Resource.Success(response)
        } catch (e: Exception) {
            Resource.Error("An unknown error occured.")
        }
    }

    suspend fun validateEmail(email: String, token: String): Resource<Unit> {
        return try {
            // The API's result is ignored, so success only means the call did not throw.
            api.validateEmail(email, token)
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error("Erro ao enviar o email.")
        }
    }

}
