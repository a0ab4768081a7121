/*
 * Builds the Retrofit client for API calls from BaseUrlManager's URL and a shared OkHttpClient,
 * and rebuilds it whenever baseUrlFlow emits a URL. A coroutine on Dispatchers.IO collects the
 * flow and replaces retrofitInstance, so getRetrofit returns the instance built last. Callers that
 * keep a Retrofit must call getRetrofit again to pick up a new URL.
 */
package br.cdn.tv.br.stbnative.data.di.provider

import androidx.compose.runtime.internal.StabilityInferred

import br.cdn.tv.br.stbnative.data.di.manager.BaseUrlManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@StabilityInferred(parameters = 0)
class ApiProvider(
    private val baseUrlManager: BaseUrlManager,
    private val okHttpClient: OkHttpClient
) {

    /**
     * Volatile so a replacement made on the IO collector is visible to threads calling
     * getRetrofit.
     */
    @Volatile
    private var retrofitInstance: Retrofit
    private var currentBaseUrl: String = baseUrlManager.getBaseUrl()

    init {
        // Observa alterações no baseUrl
        CoroutineScope(Dispatchers.IO).launch {
            baseUrlManager.baseUrlFlow.collect { newBaseUrl ->
                currentBaseUrl = newBaseUrl
                updateRetrofitInstance(newBaseUrl)
            }
        }

        // Inicializa o Retrofit com a URL atual
        retrofitInstance = createRetrofit(currentBaseUrl)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun updateRetrofitInstance(baseUrl: String) {
        retrofitInstance = createRetrofit(baseUrl)
    }

    fun getRetrofit(): Retrofit {
        return retrofitInstance
    }
}
