package app.grid

import java.time.DateTimeException
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone

/**
 * Reads local wall-clock time and still returns a value when the system zone ID cannot be
 * resolved.
 */
object TimeUtils {
    // Falls back to the default time zone's raw offset when the system zone cannot be resolved.
    fun currentDateTime(): java.time.LocalDateTime {
        return try {
            java.time.LocalDateTime.now()
        } catch (e: DateTimeException) {
            // getOffset returns milliseconds for this instant, daylight saving included, so
            // -10800000 becomes a -10800 second offset; the empty prefix yields a bare offset
            // zone.
            val now = System.currentTimeMillis()
            val instant = java.time.Instant.ofEpochMilli(now)
            java.time.LocalDateTime.ofInstant(
                instant,
                ZoneId.ofOffset(
                    "",
                    ZoneOffset.ofTotalSeconds(TimeZone.getDefault().getOffset(now) / 1000)
                )
            )
        }
    }
}
