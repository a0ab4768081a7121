/*
 * Calls the auth backend through a Retrofit client built once at construction, whose requests
 * carry the headers set by AppHeaderInterceptor. Each suspend call wraps the HTTP outcome in a
 * ResourceSuccessError holding a status, an optional body and a user-facing message. Exceptions
 * are caught and returned as error results. logout and renewSession also wipe the given
 * SharedPreferences on 400, 401 or 403, while renewSessionSilently leaves them alone and does not
 * log.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import br.cdn.tv.br.stbnative.presentation.auth.AuthClient
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.presentation.auth.renew.LogoutDTO
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import br.cdn.tv.br.stbnative.utils.Status
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import java.net.ConnectException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import org.json.JSONObject

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class AuthService(context: Context?, private val pref: SharedPreferences) {

    /**
     * Must stay above client: getClient reads the base URL from config, and the interceptor it
     * installs reads config on each request.
     */
    val config = Config(context!!, pref)
    private val client: AuthClient = getClient()
    private val tag = "AuthService"
    private fun getClient(): AuthClient {
        val baseUrl = config.get(PropertiesEnum.BASE_URL)
        // Connect, write and read each wait up to one minute; the interceptor is added as a
        // network interceptor, so it runs on requests that reach the network.
        val client = OkHttpClient.Builder()
            .connectTimeout(1, TimeUnit.MINUTES)
            .writeTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)
            .addNetworkInterceptor(
                AppHeaderInterceptor(this)
            )
            .build()
        val retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(AuthClient::class.java)

    }

    /**
     * On success the data is an empty string; on failure the error body text becomes the message.
     */
    suspend fun logout(sessionToken: String, refreshToken: String): ResourceSuccessError<Any?> {
        try {
            val request = client.logout(LogoutDTO(sessionToken, refreshToken))
            Log.i(tag.plus(":logout"), "Status: ${request.code()}")
            return if (request.isSuccessful) {
                ResourceSuccessError(Status.SUCCESS, "", "Logado com sucesso!")
            } else {
                when (request.code()) {
                    400 -> {
                        // Clearing the whole preference file, not single keys, drops every stored
                        // value.
                        pref.edit().clear().apply()
                    }

                    401 -> {
                        pref.edit().clear().apply()
                    }

                    403 -> {
                        pref.edit().clear().apply()
                    }
                }
                ResourceSuccessError(Status.ERROR, null, request.errorBody()!!.string())
            }
        } catch (err: ConnectException) {

            // ConnectException is caught before the general Exception clause so a refused
            // connection gets its own message.
            return ResourceSuccessError(Status.ERROR, null, "Erro de conexão com o servidor!")
        } catch (err: Exception) {
            Log.i(tag, err.message.toString())
            return ResourceSuccessError(Status.ERROR, null, "Ocorreu um erro inesperado!")
        }
    }

    /**
     * Works like logout, but returns the renewed session body on success and passes an HTTP status
     * code on failure: the response code, 503 for a refused connection, or 500 otherwise.
     */
    suspend fun renewSession(token: String): ResourceSuccessError<AuthRenewResponseDTO> {
        try {
            val request = client.refreshToken(AuthRenewDTO(token))
            Log.i(tag, "Status: ${request.code()}; Body: ${request.message()}")
            return if (request.isSuccessful) {
                Log.i(tag, request.body().toString())
                ResourceSuccessError(Status.SUCCESS, request.body(), "Logado com sucesso!")
            } else {
                when (request.code()) {
                    400 -> {
                        pref.edit().clear().apply()
                    }

                    401 -> {
                        pref.edit().clear().apply()
                    }

                    403 -> {
                        pref.edit().clear().apply()
                    }
                }
                val result = request.errorBody()!!.string()
                // The error body must be a JSON object with a detail field; if it is not, the
                // resulting exception falls to the general catch and yields 500.
                val json = JSONObject(result)
                ResourceSuccessError(
                    Status.ERROR,
                    null,
                    json["detail"].toString(),
                    request.code()
                )
            }
        } catch (err: ConnectException) {

            return ResourceSuccessError(
                Status.ERROR,
                null,
                "Erro de conexão com o servidor!",
                503
            )

        } catch (err: Exception) {
            Log.i(tag, " ${err.javaClass}${err.message}")
            return ResourceSuccessError(Status.ERROR, null, "Ocorreu um erro inesperado!", 500)
        }
    }

    /**
     * Sends the same request as renewSession, but skips logging on success, does not clear
     * preferences, and puts no status code in the result.
     */
    suspend fun renewSessionSilently(token: String): ResourceSuccessError<AuthRenewResponseDTO> {
        try {
            val request = client.refreshToken(AuthRenewDTO(token))
            return if (request.isSuccessful) {
                ResourceSuccessError(Status.SUCCESS, request.body(), "Logado com sucesso!")

            } else {
                val result = request.errorBody()!!.string()
                val json = JSONObject(result)
                ResourceSuccessError(Status.ERROR, null, json["detail"].toString())
            }
        } catch (err: ConnectException) {

            return ResourceSuccessError(Status.ERROR, null, "Erro de conexão com o servidor!")

        } catch (err: Exception) {
            Log.i(tag, " ${err.javaClass}${err.message}")
            return ResourceSuccessError(Status.ERROR, null, "Ocorreu um erro inesperado!")
        }
    }
}
