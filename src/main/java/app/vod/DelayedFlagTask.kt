/*
 * Waits 10000 ms, then sets the activity's delayElapsed flag before starting its timers.
 */
package app.vod

import br.cdn.tv.br.stbnative.presentation.MainActivity
import kotlinx.coroutines.delay

class DelayedFlagTask(private val activity: MainActivity) {
    suspend fun run() {
        delay(10000)
        activity.delayElapsed = true
        activity.startTimers()
    }
}
