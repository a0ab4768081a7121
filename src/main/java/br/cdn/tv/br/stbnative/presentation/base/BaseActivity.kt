package br.cdn.tv.br.stbnative.presentation.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import br.cdn.tv.br.stbnative.presentation.profile.language.LocaleHelper

/**
 * BaseActivity
 *
 * Línea base de [AppCompatActivity] que garantiza el soporte multi-idioma.
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Intercepta el contexto base de la Activity antes de que sea vinculado al sistema.
     * Se aplica el idioma seleccionado mediante [LocaleHelper] para que todos los recursos
     * provistos por esta Activity (y sus vistas hijas) se carguen en el idioma correcto.
     */
    final override fun attachBaseContext(newBase: Context) {
        // Final so no subclass can skip applying the saved language before the context is
        // attached.
        val lang = LocaleHelper.getCurrentLanguage(newBase)
        val context = LocaleHelper.setLocale(newBase, lang)
        // The wrapped context must be passed here; passing newBase would load resources in the
        // system locale.
        super.attachBaseContext(context)
    }
}
