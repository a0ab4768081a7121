/*
 * Fetches all VOD items once and, on the main thread, shows either the list or the error panel,
 * posting a type 2 VodUiRunnable in both cases. Success returns early, while an error falls
 * through to arm the retry countdown.
 */
package app.vod

import br.cdn.tv.br.stbnative.data.repository.VodService
import br.cdn.tv.br.stbnative.presentation.VodActivity
import br.cdn.tv.br.stbnative.utils.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadVod(
    vodService: VodService,
    activity: VodActivity,
    fragment: VodDetailsFragment
) {
    val resource = vodService.all()
    when (resource.status) {
        Status.SUCCESS -> {
            activity.runOnUiThread(
                VodUiRunnable(activity, 2)
            )
            val resourceList = resource.data!!
            fragment.items = resourceList
            withContext(Dispatchers.Main) {
                showCategories(fragment, resource)
            }
            return
        }

        Status.ERROR -> {
            activity.runOnUiThread(
                VodUiRunnable(activity, 2)
            )
            withContext(Dispatchers.Main) {
                showError(fragment)
            }
        }
    }

    // From the second failed attempt on, the retry countdown doubles
    activity.selectedIndex++
    if (activity.selectedIndex > 1) {
        // With selectedIndex starting at 0 and countdownSeconds at 5, the first failure waits 5s,
        // the second 10s, the third 20s.
        activity.countdownSeconds *= 2
    }
    fragment.hideDelay = activity.countdownSeconds
    fragment.showWithDelay()
}
