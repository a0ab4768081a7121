/*
 * Builds contexts whose configuration uses a given language, and reads the language that is
 * currently active. Each builder also sets the JVM default locale, which callers see even if they
 * ignore the returned context.
 */
package br.cdn.tv.br.stbnative.presentation.profile.language

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    /**
     * Returns a new context; the receiver's own configuration is left unchanged.
     */
    fun Context.createLocaleContext(language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val config = Configuration(this.resources.configuration).apply {
            setLocale(locale)
        }

        return this.createConfigurationContext(config)
    }

    /**
     * A null lang falls back to the language of the current default locale.
     */
    fun loadLanguage(context: Context, lang: String?): Context {
        val language = lang ?: Locale.getDefault().language
        return context.createLocaleContext(language)
    }


    /**
     * Unlike createLocaleContext, this also sets the layout direction from the locale, for example
     * right-to-left for scripts written that way.
     */
    fun setLocale(context: Context, languageCode: String): Context {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)

        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        return context.createConfigurationContext(config)
    }

    /**
     * An Activity restarts so the new locale takes effect; any other context only gets the locale.
     */
    fun applyLocale(context: Context, languageCode: String) {
        setLocale(context, languageCode)

        // Restart the activity so the new locale takes effect
        val activity = context as? Activity ?: return
        // Finishing first and then starting an intent for the same class replaces the screen with
        // a fresh instance that is built under the new locale.
        activity.finish()
        activity.startActivity(Intent(context, context.javaClass))
    }

    fun getCurrentLanguage(context: Context): String {
        // Reads the first, highest-priority entry of the configuration's locale list.
        return context.resources.configuration.locales[0].language
    }
}
