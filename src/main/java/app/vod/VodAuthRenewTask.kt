/*
 * Renews the VOD session and either stores it and schedules the next refresh, or counts the
 * failure and retries until a limit closes the activity. The counter is a shared IntRef, so
 * failures add up across task instances.
 */
package app.vod

import android.content.SharedPreferences
import app.auth.AuthService
import br.cdn.tv.br.stbnative.presentation.VodActivity
import br.cdn.tv.br.stbnative.presentation.auth.renew.AuthRenewResponseDTO
import br.cdn.tv.br.stbnative.utils.Status
import com.google.gson.GsonBuilder
import kotlin.jvm.internal.Ref

class VodAuthRenewTask(
    private val loader: AuthService,
    private val token: String?,
    private val activity: VodActivity,
    private val counter: Ref.IntRef,
    private val editor: SharedPreferences.Editor
) {
    suspend fun run() {
        // A null token throws here before any request is made.
        val response = loader.renewSession(token = token!!)
        when (response.status) {
            Status.SUCCESS -> {
                val result = response.data
                // A success with no data stores nothing but still schedules the next refresh.
                if (result != null) {
                    val gson = GsonBuilder().create()
                    val auth = gson.toJson(result, AuthRenewResponseDTO::class.java)
                    editor.putString("userData", auth)
                    editor.apply()
                }
                activity.scheduleRefresh()
            }
            Status.ERROR -> {
                // The counter grows before the check, so from 0 the first two errors retry and the
                // third finishes the activity.
                if (++counter.element >= 3) {
                    activity.finish()
                } else {
                    activity.refreshToken()
                }
            }
        }
    }
}
