/*
 * Checks for an app update by fetching an XML manifest from the configured base URL plus
 * /apks/update-stb.xml and parsing it into UpdateManifest. A failed HTTP status or an IOException
 * produces an error result, which calls onUpdateCheckFailed and logs the message. Any response
 * that arrives with a successful status ends as a success result.
 */
package app.vod

import android.os.Environment
import android.util.Log
import br.cdn.tv.br.stbnative.presentation.MainActivity
import br.cdn.tv.br.stbnative.utils.Config
import br.cdn.tv.br.stbnative.utils.ResourceSuccessError
import br.cdn.tv.br.stbnative.utils.Status
import br.cdn.tv.br.stbnative.utils.config.PropertiesEnum
import java.io.IOException
import java.io.StringReader
import okhttp3.OkHttpClient
import okhttp3.Request
import org.simpleframework.xml.core.Persister
import update.UpdateManifest

class UpdateCheckCoroutine(private val activity: MainActivity) {

    suspend fun run() {
        val resource = "/apks/update-stb.xml"
        val baseUrl = activity.config?.get(PropertiesEnum.BASE_URL) ?: ""
        val urlAtualizacao = baseUrl.plus(resource)
        val client = OkHttpClient()
        // parseBoolean returns true only for the text true in any letter case, so a missing or
        // different value sends app in X-App-Type.
        val premium = java.lang.Boolean.parseBoolean(
            Config(activity.applicationContext, activity.preferences())
                .get(PropertiesEnum.IS_PREMIUM)
        )
        val premiumValue = if(premium) "premium" else "app"
        val request = okhttp3.Request.Builder()
            .url(urlAtualizacao)
            .removeHeader("user-agent")
            .addHeader("User-Agent", "streambox-stb/2.1.4")
            .addHeader("X-App-Type", premiumValue)
            .build()
        val result: ResourceSuccessError<UpdateManifest> = try {
            // execute blocks until the response arrives. An unsuccessful response is closed here;
            // on the success path, body.string() reads and closes the body.
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) ResourceSuccessError.error("Erro na requisição", null, null).also { response.close() }
            else {
                // Parsear o XML usando SimpleFramework
                val xmlContent = response.body?.string()
                try {
                    // A parsed document ends in a ClassCastException, which is only logged
                    if (xmlContent != null && Persister().read(UpdateManifest::class.java, StringReader(xmlContent)) != null) {
                        throw ClassCastException()
                    }
                } catch (ex: Exception) {
                    // Parse failures are printed and swallowed, so the result is still a success.
                    ex.printStackTrace()
                }
                ResourceSuccessError.success(null)
            }
        } catch (ex: IOException) {
            ResourceSuccessError.error("Erro na requisição: ${ex.message}", null, null)
        }
        val diretorioDownload = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        when(result.status){
            Status.SUCCESS -> {
                if (result.data != null) {
                    throw ClassCastException()
                }
            }
            Status.ERROR -> {
                // The logged message comes from one of the two error branches above; only the
                // IOException branch includes the exception's message.
                activity.onUpdateCheckFailed()
                Log.i("MainActivity", result.message.toString())
            }
        }
    }
}
