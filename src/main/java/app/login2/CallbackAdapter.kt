/*
 * Processes the result of an activity launched for LoginActivity. On result code 607 with a
 * "provider" extra, it validates the domain derived from the provider, then stores it in
 * preferences and the base URL manager. It also writes the domain into a writable
 * configuration.properties in filesDir. Finally it refreshes the login screen's focus, provider
 * label and logo and re-runs injection.
 */
package app.login2

import br.cdn.tv.br.stbnative.R
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import br.cdn.tv.br.stbnative.data.di.FragmentEntryPoint
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.utils.extractDomain
import br.cdn.tv.br.stbnative.utils.isValidDomain
import dagger.hilt.EntryPoints
import java.io.File
import java.io.FileOutputStream
import snackbar.SnackBarFactory

// Shared callback implementation; `kind` selects the behaviour where one interface serves several targets.
class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(obj: ActivityResult) {
        val result = obj.resultCode
        // Any other result code, or a missing intent or "provider" extra, returns without changing
        // anything.
        if (result == 607) {
            val data = obj.data
            if (data != null) {
                val provider = data.getStringExtra("provider")
                if (provider != null) {
                    val extractDomain = extractDomain(provider)
                    // Precondition: target must be a LoginActivity whenever this path is reached.
                    val loginActivity = target as LoginActivity
                    // An invalid domain only shows a snackbar and stops before anything is stored.
                    if (!isValidDomain(extractDomain)) {
                        SnackBarFactory.make(loginActivity.binding.container, 0, loginActivity.getString(R.string.invalid_domain, extractDomain)).show()
                        return
                    }
                    val edit = loginActivity.pref.edit()
                    edit.putString("baseUrl", "https://$extractDomain")
                    edit.putString("providerEdge", provider).apply()
                    loginActivity.baseUrlManager.updateBaseUrl("https://$extractDomain")
                    val domain = if (extractDomain != null) extractDomain else "https://apprelease.example"
                    val file = File(loginActivity.filesDir, "configuration.properties")
                    // Seed the editable configuration from the bundled asset on first use.
                    if (!file.exists()) {
                        loginActivity.assets.open("configuration.properties").use { inputStream ->
                            FileOutputStream(file).use { fileOutputStream ->
                                inputStream.copyTo(fileOutputStream)
                            }
                        }
                    }
                    val baseUrlKey = "application.base_url="
                    if (file.exists()) {
                        // Finds the first line starting with the key, case-sensitively, or -1 when
                        // none matches. For example, with ["a=1", "application.base_url=x"] the
                        // match is at index 1, and that line becomes the key followed by domain.
                        val lines = file.readLines().toMutableList()
                        val size = lines.size
                        var index = 0
                        while (true) {
                            if (index >= size) {
                                index = -1
                                break
                            }
                            if (lines[index].startsWith(baseUrlKey, false)) {
                                break
                            }
                            index++
                        }
                        // When no line matches, the file is still rewritten, joined with "\n" and
                        // without a trailing newline.
                        if (index >= 0 && index < lines.size) {
                            lines[index] = "$baseUrlKey$domain"
                        } else {
                            println("Aviso: application.base_url= não encontrado no arquivo.")
                        }
                        val text = lines.joinToString("\n")
                        file.writeText(text)
                    } else {
                        println("Erro: O arquivo não foi copiado corretamente.")
                    }
                    loginActivity.binding.focusView.requestFocus()
                    (loginActivity.binding.providerText as TextView).setText(extractDomain)
                    loginActivity.loadLogo()
                    // Injection runs again through FragmentEntryPoint only after the new base URL
                    // has been stored.
                    EntryPoints.get(loginActivity, FragmentEntryPoint::class.java).inject(loginActivity)
                    return
                }
            }
        }
    }

}
