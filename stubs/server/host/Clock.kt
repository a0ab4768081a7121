/*
 * Host part of the stand-in TV device (Robolectric): its clock runs on while the app's main
 * thread waits, as a real device's does.
 */
package host

import java.time.Duration
import kotlin.concurrent.thread
import org.robolectric.shadows.ShadowSystemClock

/**
 * A player's release waits at most its time-out on the device's clock, which Robolectric
 * otherwise holds still while the main thread waits: this moves it on meanwhile.
 */
fun runClockWhileMainWaits() {
    val main = Thread.currentThread()
    thread(isDaemon = true) {
        while (main.isAlive) {
            Thread.sleep(100)
            if (main.state == Thread.State.WAITING || main.state == Thread.State.TIMED_WAITING) {
                // Moves only while main waits in a ConditionVariable, unlike a device's steady
                // clock.
                if (main.stackTrace.any { it.className.endsWith("ConditionVariable") }) ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            }
        }
    }
}
