/*
 * Fetches the DRM licence data for a token and keeps the Widevine address in preferences for
 * playback.
 */
package app.player

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import br.cdn.tv.br.stbnative.data.repository.DRMRepository
import br.cdn.tv.br.stbnative.utils.Resource

/** Fetches the Widevine licence server's address and keeps it under "DRM_LICENSE". */
class LicenseViewModel(
    private val drmRepository: DRMRepository,
    private val pref: SharedPreferences
) : ViewModel() {
    /**
     * Suspends until the repository flow completes, handling every value it emits.
     */
    suspend fun fetchLicenseUrl(token: String) {
        drmRepository.getLicenses(token).collect { resource ->
            val widevine = (resource as? Resource.Success)?.data?.widevine
            // Errors and null or empty values leave the stored address as it was; a later success
            // overwrites an earlier one.
            if (!widevine.isNullOrEmpty()) {
                pref.edit().putString("DRM_LICENSE", widevine).apply()
            }
        }
    }
}
