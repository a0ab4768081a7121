/*
 * Wraps one Retrofit endpoint that fetches a single channel by id and token, and turns each
 * outcome into a ResourceSuccessError. The HTTP stack is built once per service. A network
 * interceptor stamps every request with headers that are read from this service's config. Success
 * carries the response body. A 400 or 422 carries the server's "detail" text, any other status
 * carries a fixed message, and exceptions carry their own message. Callers never see an exception
 * from findChannel.
 */
package app.player

import br.cdn.tv.br.stbnative.presentation.channel.data.ChannelData
import android.content.SharedPreferences
import android.util.Log
import br.cdn.tv.br.stbnative.presentation.channel.ChannelClient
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

class ChannelService(
    val config: Config,
    preferences: SharedPreferences
) {
        /**
         * Passing this to HeaderInterceptor inside an initializer works because config is a
         * primary-constructor property, so it is already set before this body runs. The
         * interceptor only reads it when a request is made.
         */
        private val channelClient: ChannelClient =
            Retrofit
                .Builder()
                .client(
                    OkHttpClient
                        .Builder()
                        .connectTimeout(
                            10,
                            TimeUnit.SECONDS
                        )
                        .addNetworkInterceptor(
                            HeaderInterceptor(
                                this
                            )
                        )
                        .build()
                )
                .baseUrl(
                    config.get(
                        PropertiesEnum.BASE_URL
                    )
                )
                .addConverterFactory(
                    GsonConverterFactory.create()
                )
                .build().run {
                    create(
                        ChannelClient::class.java
                    )
                }

    /**
     * The whole call is one try expression, so every branch, including both catches, yields the
     * function's result.
     */
    suspend fun findChannel(
        token: String,
        channelId: Int
    ): ResourceSuccessError<ChannelData> = try {
         channelClient.find(
            channelId,
            token
        ).run {
             Log.i(
                 "ChannelService",
                 "Status: ${this.code()}; Body: ${this.message()}"
             )
             // isSuccessful covers any status from 200 to 299. The body may still be null, for
             // example on a 204, and is passed through as-is.
             if (this.isSuccessful) {
                 ResourceSuccessError(
                     Status.SUCCESS,
                     this.body(),
                     "Logado com sucesso!"
                 )
             } else {
                 Log.i(
                     "ChannelService",
                     this.code().toString()
                 )
                 // Only these two statuses are expected to carry a JSON error body with a "detail"
                 // field.
                 if (this.code() == 422 || this.code() == 400) {
                     // If the error body is missing or is not valid JSON, the resulting exception
                     // is caught by the generic handler below and becomes an ERROR with that
                     // exception's message.
                     JSONObject(this.errorBody()!!.string()).let {
                         ResourceSuccessError(
                             Status.ERROR,
                             null,
                             it["detail"].toString()
                         )
                     }
                 } else {
                     ResourceSuccessError(
                         Status.ERROR,
                         null,
                         "Ocorreu um erro inesperado!"
                     )
                 }
             }
         }
    } catch(exception: ConnectException) {
        // ConnectException must be caught before Exception, because the broader catch would
        // otherwise swallow it. This path returns the message without logging it.
        ResourceSuccessError(
            Status.ERROR,
            null,
            exception.message.toString()
        )
    } catch(exception: Exception) {
        // The message of any other failure is logged first, then returned. A null message becomes
        // the text "null".
        Log.i(
            "ChannelService",
            exception.message.toString()
        )
        ResourceSuccessError(
            Status.ERROR,
            null,
            exception.message.toString()
        )
    }
}
