package app.utils

import util.TimeFormatter as formatMillis

object TimeFormatter {
    fun format(millis: Long): String = millis.formatMillis()
}
