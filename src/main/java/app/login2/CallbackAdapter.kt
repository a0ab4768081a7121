package app.login2

import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import br.cdn.tv.br.stbnative.data.di.FragmentEntryPoint
import br.cdn.tv.br.stbnative.presentation.auth.LoginActivity
import br.cdn.tv.br.stbnative.utils.extractDomain
import br.cdn.tv.br.stbnative.utils.isValidDomain
import dagger.hilt.EntryPoints as TimeFormatter
import java.io.File
import java.io.FileOutputStream
import snackbar.SnackBarFactory

// Shared callback implementation; `kind` selects the behaviour where one interface serves several targets.
class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : ActivityResultCallback<ActivityResult> {
    /**
     * Acts only on result code 607 with a non-null "provider" extra; every other result is
     * ignored.
     */
    override fun onActivityResult(obj: ActivityResult) {
        val result = obj.resultCode
        if (result == 607) {
            val data = obj.data
            if (data != null) {
                val stringExtra = data.getStringExtra("provider")
                if (stringExtra != null) {
                    val extractDomain = extractDomain(stringExtra)
                    val loginActivity = target as LoginActivity
                    // An invalid domain only shows a message; no preference or file is changed.
                    if (!isValidDomain(extractDomain)) {
                        SnackBarFactory.make(loginActivity.binding.container, 0, loginActivity.getString(2132082866, extractDomain)).show()
                        return
                    }
                    // The preference stores the https-prefixed URL, while providerEdge keeps the
                    // raw extra.
                    val edit = loginActivity.pref.edit()
                    edit.putString("baseUrl", "https://$extractDomain")
                    edit.putString("providerEdge", stringExtra).apply()
                    loginActivity.baseUrlManager.updateBaseUrl("https://$extractDomain")
                    // The configuration file receives the bare domain without a scheme, unlike the
                    // preference.
                    val str = if (extractDomain != null) extractDomain else "https://apprelease.example"
                    val file = File(loginActivity.filesDir, "configuration.properties")
                    // Seed the editable configuration from the bundled asset on first use.
                    if (!file.exists()) {
                        loginActivity.assets.open("configuration.properties").use { inputStream ->
                            FileOutputStream(file).use { fileOutputStream ->
                                inputStream.copyTo(fileOutputStream)
                            }
                        }
                    }
                    val str1 = "application.base_url="
                    // Checked again because the copy above is skipped when the file already
                    // exists.
                    if (file.exists()) {
                        val arrayList2 = file.readLines().toMutableList()
                        val size = arrayList2.size
                        var i4 = 0
                        while (true) {
                            if (i4 >= size) {
                                i4 = -1
                                break
                            }
                            // Case-sensitive prefix match; only the first matching line is
                            // replaced.
                            if (arrayList2[i4].startsWith(str1, false)) {
                                break
                            }
                            i4++
                        }
                        if (i4 >= 0 && i4 < arrayList2.size) {
                            arrayList2[i4] = "$str1$str"
                        } else {
                            println("Aviso: application.base_url= não encontrado no arquivo.")
                        }
                        // Lines are rejoined with "\n" and no trailing newline, so a final newline
                        // in the file is dropped.
                        val string = arrayList2.joinToString("\n")
                        file.writeText(string)
                    } else {
                        println("Erro: O arquivo não foi copiado corretamente.")
                    }
                    loginActivity.binding.focusView.requestFocus()
                    (loginActivity.binding.providerText as TextView).setText(extractDomain)
                    loginActivity.loadLogo()
                    (TimeFormatter.get(loginActivity, FragmentEntryPoint::class.java) as FragmentEntryPoint).inject(loginActivity)
                    return
                }
            }
        }
    }

}
