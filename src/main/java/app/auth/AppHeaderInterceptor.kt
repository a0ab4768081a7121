/*
 * Adds a fixed User-Agent and an X-App-Type header to each request, picking the app type from the
 * IS_PREMIUM config value.
 */
package app.auth

import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import okhttp3.Interceptor
import okhttp3.Response

class AppHeaderInterceptor(private val authService: AuthService) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Only text equal to true, in any letter case, counts as premium; anything else sends app.
        val hasPlus = authService.config.get(PropertiesEnum.IS_PREMIUM).toBoolean()
        val appType = if (hasPlus) "premium" else "app"
        val request = chain.request().newBuilder()
            .header(
                name = "User-Agent",
                value = "acme-stb/2.1.4"
            )
            .addHeader("X-App-Type", appType)
            .build()
        return chain.proceed(request)
    }
}
