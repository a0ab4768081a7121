/*
 * Static UI helpers: seconds to an hours-and-minutes label, UTC timestamp parsing, screen sizes
 * scaled by percent, and age-rating icon choice.
 */
package br.cdn.tv.br.stbnative.utils

import android.annotation.SuppressLint
import android.content.Context

import br.cdn.tv.br.stbnative.R

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class Common {

    companion object {
        fun formatTime(vodTime: String): String {
            // "5400" gives 1h30min and "3600" gives 1h; leftover seconds are dropped, so "59"
            // gives an empty string, and non-numeric text throws.
            val time: Int = vodTime.toInt()
            val hours = (time / 3600)
            val minutes = (time % 3600) / 60
            val timeString = StringBuilder()
            if (hours > 0) timeString.append("${hours}h")
            if (minutes > 0) timeString.append("${minutes}min")
            return timeString.toString()
        }

        @SuppressLint("SimpleDateFormat")
        fun getDateFromString(date: String): Date? {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            format.timeZone = TimeZone.getTimeZone("UTC")
            // Text is read as UTC in the pattern above; unparseable text is logged and yields
            // null.
            return try {
                format.parse(date)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        fun getHeightInPercent(context: Context, percent: Int): Int {
            // Integer math truncates: 1080 pixels at 33 percent gives 356.
            return context.resources.displayMetrics.heightPixels * percent / 100
        }

        fun getImageAgeRestriction(vodAge: String): Int {
            // 13 picks the 12 icon, 18 and up picks the 18 icon, and under 10 picks the no-rating
            // icon.
            return when (vodAge.toInt()) {
                in Int.MIN_VALUE..9 -> R.drawable.ic_age_none
                in 10..11 -> R.drawable.ic_age_10
                in 12..13 -> R.drawable.ic_age_12
                in 14..15 -> R.drawable.ic_age_14
                in 16..17 -> R.drawable.ic_age_16
                else -> R.drawable.ic_age_18
            }
        }

        fun getWidthInPercent(context: Context, percent: Int): Int {
            return context.resources.displayMetrics.widthPixels * percent / 100
        }
    }
}
