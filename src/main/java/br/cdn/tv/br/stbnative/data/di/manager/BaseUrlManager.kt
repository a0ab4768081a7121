/*
 * Keeps the API base URL in SharedPreferences under the key "baseUrl", falling back to the
 * BASE_URL value from Config, and publishes the current value through a StateFlow so observers see
 * each change.
 */
package br.cdn.tv.br.stbnative.data.di.manager

import android.content.Context
import android.content.SharedPreferences

import androidx.compose.runtime.internal.StabilityInferred

import br.cdn.tv.br.stbnative.utils.config.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@StabilityInferred(parameters = 0)
class BaseUrlManager(
    private val context: Context,
    private val sharedPreferences: SharedPreferences
) {

    /**
     * Seeded once at construction from preferences; after that it changes only through
     * updateBaseUrl.
     */
    private val _baseUrlFlow = MutableStateFlow(getBaseUrl())
    val baseUrlFlow: StateFlow<String> get() = _baseUrlFlow

    fun getBaseUrl(): String {
        val urlList: Config = Config(context, sharedPreferences)
        val default = urlList.get(PropertiesEnum.BASE_URL)

        return sharedPreferences.getString(
            "baseUrl",
            default
        ) ?: default
    }

    fun updateBaseUrl(newUrl: String) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the flow is set without waiting for the write.
        sharedPreferences.edit().putString("baseUrl", newUrl).apply()
        _baseUrlFlow.value = newUrl // Atualiza o StateFlow
    }
}
