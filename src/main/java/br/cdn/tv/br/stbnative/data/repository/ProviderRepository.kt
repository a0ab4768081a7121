/*
 * Loads the provider list, choosing the premium or standard endpoint from a configuration flag
 * read on every call.
 */
package br.cdn.tv.br.stbnative.data.repository

import android.content.Context
import android.content.SharedPreferences
import br.cdn.tv.br.stbnative.data.remote.ProvidersApi
import br.cdn.tv.br.stbnative.data.remote.responses.Provider
import br.cdn.tv.br.stbnative.utils.Resource
import br.cdn.tv.br.stbnative.utils.config.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

class ProviderRepository(
    private val api: ProvidersApi,
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {

    suspend fun getAll(): Resource<List<Provider>> {
        // Only a value equal to true, ignoring case, selects premium; anything else selects the
        // standard endpoint.
        val premiumApi = Config(context, sharedPreferences).get(PropertiesEnum.IS_PREMIUM).toBoolean()

         return try {
            val list = if (premiumApi) api.getProvidersPremium() else api.getProviders()

             Resource.Success(list)
        } catch (e: Exception) {
            Resource.Error("An unknown error occurred.")
        }

    }
}
