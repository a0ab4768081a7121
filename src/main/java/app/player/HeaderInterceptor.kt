/*
 * Rewrites every outgoing request from ChannelService's client. It replaces the user agent with a
 * fixed one and adds an X-App-Type header chosen from the service's config. Because it is a
 * network interceptor, it runs on each network request.
 */
package app.player

import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(
    private val service: ChannelService
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Config is read on every request, so a change to IS_PREMIUM applies to the next call.
        val conf = service.config
        return chain.proceed(
            request.newBuilder()
                .removeHeader("user-agent")
                .addHeader(
                    "User-Agent",
                    "cdntv-stb/2.1.4"
                )
                .addHeader(
                    "X-App-Type",
                    if (conf.get(PropertiesEnum.IS_PREMIUM).toBoolean()) "premium"
                    else "app"
                )
                .build()
        )
    }
}
