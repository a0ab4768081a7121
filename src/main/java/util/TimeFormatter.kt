/*
 * Formats a duration for display; negative input counts as zero, so -5 gives 0:00.
 */
package util

/** A time in milliseconds as h:mm:ss, or m:ss under an hour. */
fun Long.formatMillis(): String {
    val totalSeconds = coerceAtLeast(0L) / 1000
    val hours = totalSeconds / 3600
    val minutes = totalSeconds % 3600 / 60
    val seconds = totalSeconds % 60
    // For 3725000 ms this gives 3725 s, split as 1 h, 2 min and 5 s, so 1:02:05; 65000 ms gives
    // 1:05.
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
