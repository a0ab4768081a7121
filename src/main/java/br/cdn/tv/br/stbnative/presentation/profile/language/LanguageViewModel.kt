/*
 * Switches the app language among Portuguese, English and Spanish and reports progress through a
 * nullable state flow that starts as null. selectLanguage passes a supported code to setLocale,
 * which saves it to the given preferences and then changes the default locale and the
 * configuration of the context's resources.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import androidx.lifecycle.ViewModel
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class LanguageViewModel : ViewModel() {

    private val _onState = MutableStateFlow<ViewState?>(null)
    val onState = _onState.asStateFlow()

    /**
     * Emits Loading, then Success once every step has run; any exception emits Fail instead. The
     * code is saved before the locale changes, so it stays saved even if a later step throws.
     */
    private fun setLocale(context: Context, languageCode: String, pref: SharedPreferences) {
        try {
            _onState.value = ViewState.Loading
            saveLanguage(languageCode, pref)
            val locale = Locale(languageCode)
            Locale.setDefault(locale)
            val resources: Resources = context.resources
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            resources.updateConfiguration(configuration, resources.displayMetrics)
            _onState.value = ViewState.Success
        } catch (e: Exception) {
            _onState.value = ViewState.Fail
        }
    }

    /**
     * The "SELECTED_LANGUAGE" key holds the chosen code; apply() writes it to disk asynchronously.
     */
    private fun saveLanguage(lang: String, pref: SharedPreferences) {
        val editor = pref.edit()
        editor.putString("SELECTED_LANGUAGE", lang)
        editor.apply()
    }

    /**
     * Only "pt", "en" and "es" reach setLocale; any other code leaves the state at Loading.
     */
    fun selectLanguage(lang: String, pref: SharedPreferences, context: Context) {
        _onState.value = ViewState.Loading
        when(lang) {
            "pt" -> setLocale(context, "pt", pref)
            "en" -> setLocale(context, "en", pref)
            "es" -> setLocale(context, "es", pref)
        }
    }
}
