/*
 * Reopens the main screen for each base URL emitted, ignoring the value, until collection ends.
 */
package app.vod

import br.cdn.tv.br.stbnative.presentation.MainActivity

class BaseUrlObserver(private val activity: MainActivity) {
    suspend fun run() {
        activity.baseUrlManager.baseUrlFlow.collect { url ->
                activity.openMain()
        }
    }
}
