package handler

import android.app.Activity
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds the display text of a parsed result field by field: each field that has text is added on
 * its own line of the builder and returned as that row's value.
 */
class ResultHandler(val activity: Activity?) {
    companion object {
        /** Birthday formats tried in order: yyyyMMdd and yyyy-MM-dd. */
        @JvmField
        val DATE_FORMATS: Array<DateFormat> = arrayOf<DateFormat>(
            SimpleDateFormat("yyyyMMdd", Locale.ENGLISH), SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        ).also { all -> all.forEach { it.isLenient = false } }

        /** Adds [value] on a new line when it has text; returns it, or null when there is none. */
        @JvmStatic
        fun appendField(value: String?, builder: StringBuilder): String? {
            if (value.isNullOrEmpty()) return null
            if (builder.isNotEmpty()) builder.append('\n')
            builder.append(value)
            return value
        }

        /** Adds each value that has text on its own line; returns them joined by new lines, or null. */
        @JvmStatic
        fun appendFields(values: Array<out String?>?, builder: StringBuilder): String? {
            val present = values?.filter { !it.isNullOrEmpty() }.orEmpty()
            if (present.isEmpty()) return null
            return appendField(present.joinToString("\n"), builder)
        }

        /** A date for display: the date alone for all-day times, else date and time; null when unset. */
        @JvmStatic
        fun formatDate(allDay: Boolean, millis: Long): String? {
            if (millis < 0) return null
            val format = if (allDay) DateFormat.getDateInstance(DateFormat.MEDIUM)
            else DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
            if (allDay) format.timeZone = TimeZone.getTimeZone("UTC")
            return format.format(Date(millis))
        }
    }
}
