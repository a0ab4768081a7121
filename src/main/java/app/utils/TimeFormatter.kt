/*
 * Lets callers reach the formatMillis extension as TimeFormatter.format.
 */
package app.utils

import util.formatMillis

object TimeFormatter {
    fun format(millis: Long): String = millis.formatMillis()
}
