/*
 * Shows one text built from the about_text string, with the app name, the installed version name
 * and the configured BASE_URL as its three arguments.
 */
package br.cdn.tv.br.stbnative.presentation.profile.about

import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.cdn.tv.br.stbnative.R
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum

/** The app's name, version and the server it uses. */
class AboutFragment : Hilt_AboutFragment() {
    lateinit var pref: SharedPreferences

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_about, container, false)
        val context = requireContext()
        // The app's own package is always installed, and a null versionName is shown as an empty
        // string.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        view.findViewById<TextView>(R.id.about_text).text = getString(
            R.string.about_text, getString(R.string.app_name), version, Config(context, pref).get(PropertiesEnum.BASE_URL)
        )
        return view
    }
}
