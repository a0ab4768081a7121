/*
 * Provides a plain OkHttp client with default settings, and a Retrofit on top of it that uses
 * BaseUrlManager's base URL and Gson conversion. Unlike the AppModule client, this one adds no
 * headers or custom timeouts.
 */
package br.cdn.tv.br.stbnative.data.di

import androidx.compose.runtime.internal.StabilityInferred
import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@StabilityInferred(parameters = 1)
object NetworkModule {

    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .build()
    }

    fun provideRetrofit(
        baseUrlManager: BaseUrlManager,
        client: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrlManager.getBaseUrl())
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
