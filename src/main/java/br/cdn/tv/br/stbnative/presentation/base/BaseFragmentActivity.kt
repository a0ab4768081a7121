package br.cdn.tv.br.stbnative.presentation.base

import android.content.Context
import androidx.fragment.app.FragmentActivity
import br.cdn.tv.br.stbnative.presentation.profile.language.LocaleHelper

/**
 * BaseFragmentActivity
 *
 * Variante basada en [FragmentActivity] con el mismo soporte multi-idioma que [BaseActivity].
 */
abstract class BaseFragmentActivity : FragmentActivity() {

    /**
     * Intercepta el contexto base de la Activity antes de que sea vinculado al sistema.
     * Se aplica el idioma seleccionado mediante [LocaleHelper] para que todos los recursos
     * provistos por esta Activity (y sus vistas hijas) se carguen en el idioma correcto.
     */
    final override fun attachBaseContext(newBase: Context) {
        // Final so subclasses cannot bypass the language setup that every activity of this type
        // depends on.
        val lang = LocaleHelper.getCurrentLanguage(newBase)
        val context = LocaleHelper.setLocale(newBase, lang)
        // Resources come from this attached context, so passing newBase would ignore the selected
        // language.
        super.attachBaseContext(context)
    }
}
