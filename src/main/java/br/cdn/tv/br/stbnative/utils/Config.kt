/*
 * Looks up settings by key from a bundled properties asset, with a stored base URL and a stored
 * premium flag taking priority over the asset.
 */
package br.cdn.tv.br.stbnative.utils

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.Keep

import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

import java.io.InputStream
import java.util.Properties

@Keep
data class Config(val context: Context, val preferences: SharedPreferences) {

    private fun urlFromConfig(key: PropertiesEnum): String {
        val fileName = "configuration.properties"
        val inputStream: InputStream = context.assets.open(fileName)
        val properties = Properties()
        properties.load(inputStream)
        // A key missing from the file yields an empty string.
        val url = properties.getProperty(key.value, "")
        inputStream.close()
        return url
    }

    fun get(key: PropertiesEnum): String {
        val baseUrl = preferences.getString("baseUrl", "")

        if (key === PropertiesEnum.IS_PREMIUM && preferences.contains(key.value)) {
            return preferences.getString(key.value, "") ?: ""
        }

        // The && binds first, so any BASE_URL key enters here; a stored non-empty baseUrl wins,
        // else the asset value is used.
        if (!baseUrl.isNullOrEmpty() && key.value == PropertiesEnum.BASE_URL.value || key.name == "BASE_URL") {
            return if (baseUrl.isNullOrEmpty()) urlFromConfig(key) else baseUrl
        }
        return urlFromConfig(key)
    }
}
