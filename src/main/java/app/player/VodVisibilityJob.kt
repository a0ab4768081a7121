/*
 * Fetches the VOD list and records in preferences whether VOD should be shown, then refreshes the
 * menu on the main dispatcher.
 */
package app.player

import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Stores whether the VOD section should be visible and refreshes the menu on success.
suspend fun VodVisibilityJob(
    vodService: VodService,
    fragment: PlayerFragment,
) {
    val response = vodService.all()
    when (response.status) {
        Status.SUCCESS -> {
            // VOD is visible only when the list is non-empty and the device model does not contain
            // "apple". A null list counts as empty.
            val isVisible = response.data?.isNotEmpty() == true && !fragment.deviceModel.contains("apple")
            fragment.pref.edit().putBoolean("vodVisibility", isVisible).apply()
            withContext(Dispatchers.Main) { MainActivityCallJob(fragment) }
        }
        Status.ERROR -> {
            // On error the section is hidden and the menu is not refreshed.
            fragment.pref.edit().putBoolean("vodVisibility", false).apply()
        }
    }
}
