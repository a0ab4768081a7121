/*
 * Builds one Retrofit client for the VOD endpoints and offers suspend calls that read the email,
 * user name and stored login JSON from SharedPreferences, call an endpoint, and wrap the outcome
 * in a ResourceSuccessError. Every request passes through a network interceptor that sets the
 * User-Agent and an X-App-Type header taken from the premium flag. A ConnectException gets a fixed
 * connection message and other exceptions a message carrying e.message. searchVod instead returns
 * a generic error with code 500, and updateTime returns nothing.
 */
package br.cdn.tv.br.stbnative.data.repository

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import br.cdn.tv.br.stbnative.data.remote.VodClient
import br.cdn.tv.br.stbnative.data.remote.responses.CategoryDTO
import br.cdn.tv.br.stbnative.data.remote.responses.UpdateWatchingTime
import br.cdn.tv.br.stbnative.data.remote.responses.VODFullInfo
import br.cdn.tv.br.stbnative.data.remote.responses.VodSearchDTO
import br.cdn.tv.br.stbnative.presentation.auth.AuthResponseDTO
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import br.cdn.tv.br.stbnative.utils.Status
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import com.google.gson.GsonBuilder
import java.net.ConnectException
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class VodService(
    config: Config,
    val pref: SharedPreferences?,
    private val context: Context
) {
    private val baseUrl = config.get(PropertiesEnum.BASE_URL);
    private val TAG = "VodService"

    // Replaces the user agent and tags each request with the app type (premium or regular)
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .addNetworkInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // A new Config is built on each request to read IS_PREMIUM. Only "true", in any
                // letter case (String.toBoolean), gives "premium"; anything else gives "app".
                // pref!! throws during the request when pref is null.
                val request = chain.request().newBuilder()
                    .removeHeader("user-agent")
                    .addHeader("User-Agent", "cdntv-stb/2.1.4")
                    .addHeader(
                        "X-App-Type",
                        if (Config(
                                context, pref!!
                            ).get(PropertiesEnum.IS_PREMIUM).toBoolean()
                        ) "premium" else "app"
                    )
                    .build()
                return chain.proceed(request)
            }
        }).build()
    /**
     * Retrofit rejects a base URL that does not end in "/", so BASE_URL must end with a slash or
     * construction throws.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    private val client = retrofit.create(VodClient::class.java)

    suspend fun all(): ResourceSuccessError<List<CategoryDTO>> {
        val email = pref?.getString("email", "")
        val userData = pref?.getString("userData", "")
        // Parsing runs outside the try, so malformed userData JSON throws to the caller. A null
        // userData makes authResponse null, which then fails at .token inside the try and gets the
        // generic error.
        val authResponse = GsonBuilder().create().fromJson(userData, AuthResponseDTO::class.java)

        return try {
            val response = client.all(email!!, authResponse.token)
            // Any reply that does not throw counts as SUCCESS; for a non-2xx reply body() is null,
            // so callers get SUCCESS with null data.
            return ResourceSuccessError(Status.SUCCESS, response.body(), "")
        } catch (e: ConnectException) {
            ResourceSuccessError(Status.ERROR, null, "Erro de conexão com o servidor!")
        } catch (e: Exception) {
            ResourceSuccessError(Status.ERROR, null, "Erro inesperado ${e.message}")
        }
    }

    suspend fun searchVod(search: String): ResourceSuccessError<List<VodSearchDTO>> {
        val userData = pref?.getString("userData", "")
        val authResponse = GsonBuilder().create().fromJson(userData, AuthResponseDTO::class.java)
        return try {
            // client.searchVod returns the parsed body directly, and only its vods list is passed
            // on.
            ResourceSuccessError.success(
                client.searchVod(search, authResponse.token).vods
            )
        } catch (e: Exception) {
            ResourceSuccessError.error("An unknown error occured.", null, 500)
        }
    }

    suspend fun sendEmail(vodName: String): ResourceSuccessError<Int> {
        val userName = pref?.getString("userName", "")
        val email = pref?.getString("email", "")
        return try {
            client.sendEmail(baseUrl.removePrefix("https://"), userName!!, email!!, vodName)
            return ResourceSuccessError(Status.SUCCESS, null, "")
        } catch (e: ConnectException) {
            ResourceSuccessError(Status.ERROR, null, "Erro de conexão com o servidor!")
        } catch (e: Exception) {
            Log.i("error", e.message.toString())
            ResourceSuccessError(Status.ERROR, null, "Erro inesperado ${e.message}")
        }
    }

    /**
     * The function returns Unit, so the ResourceSuccessError values built in the catch blocks are
     * dropped and failures are not seen by the caller.
     */
    suspend fun updateTime(vodName: String, currentTime: Int) {
        val email = pref?.getString("email", "")
        val userData = pref?.getString("userData", "")
        val authResponse = GsonBuilder().create().fromJson(userData, AuthResponseDTO::class.java)
        val time = UpdateWatchingTime(
            time = currentTime
        )
        try {
            client.updateTime(email!!, vodName, authResponse.token, time)
        } catch (e: ConnectException) {
            ResourceSuccessError(Status.ERROR, null, "Erro de conexão com o servidor!")
        } catch (e: Exception) {
            ResourceSuccessError(Status.ERROR, null, "Erro inesperado ${e.message}")
        }
    }

    suspend fun verifyVodBought(vodName: String): ResourceSuccessError<Void> {
        val email = pref?.getString("email", "")
        return try {
            // This call sends no token, only the email and vodName. SUCCESS only means the call
            // did not throw.
            client.verifyVodInformation(email!!, vodName)
            return ResourceSuccessError(Status.SUCCESS, null, "")
        } catch (e: ConnectException) {
            ResourceSuccessError(Status.ERROR, null, "Erro de conexão com o servidor!")
        } catch (e: Exception) {
            Log.i("error", e.message.toString())
            ResourceSuccessError(Status.ERROR, null, "Erro inesperado ${e.message}")
        }
    }

    suspend fun vodMetadata(vodName: String): ResourceSuccessError<VODFullInfo> {
        val email = pref?.getString("email", "")
        val userData = pref?.getString("userData", "")
        val authResponse = GsonBuilder().create().fromJson(userData, AuthResponseDTO::class.java)
        return try {
            // email!! throws when pref is null or has no email, and that NPE falls into the
            // generic Exception branch.
            val response = client.metadata(email!!, vodName, authResponse.token)
            return ResourceSuccessError(Status.SUCCESS, response.body(), "")
        } catch (e: ConnectException) {
            ResourceSuccessError(Status.ERROR, null, "Erro de conexão com o servidor!")
        } catch (e: Exception) {
            ResourceSuccessError(Status.ERROR, null, "Erro inesperado ${e.message}")
        }
    }
}
