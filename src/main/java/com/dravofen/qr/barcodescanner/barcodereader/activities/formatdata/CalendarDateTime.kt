/*
 * Holds a calendar date-time taken from a RequestDefaults object and turns its raw text into
 * display and epoch forms. formattedDate parses rawValue first as yyyyMMdd'T'HHmmss, then as
 * yyyyMMdd, and prints the result. taggedValues offers that text as its only row and omits it when
 * parsing fails. The numeric year to seconds fields are only echoed by toString and play no part
 * in parsing.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcode.RequestDefaults
import com.dravofen.qr.barcodescanner.barcodereader.R
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Keep
class CalendarDateTime(
    var year: Int,
    var month: Int,
    var day: Int,
    var hours: Int,
    var minutes: Int,
    var seconds: Int,
    var isUtc: Boolean,
    var rawValue: String?,
): BarcodeFormattedValues {

    constructor(dateTime: RequestDefaults) : this (dateTime.year, dateTime.month, dateTime.day, dateTime.hours, dateTime.minutes, dateTime.seconds, dateTime.isUtc, dateTime.rawValue)

    /**
     * Returns null instead of throwing when the text does not match. SimpleDateFormat.parse reads
     * from the start and may stop before the end, so trailing characters after the pattern are
     * ignored.
     */
    fun formatDateByPattern(pattern: String, rawValue: String): Date? {
        return runCatching { SimpleDateFormat(pattern, Locale("en")).parse(rawValue) }.getOrNull()
    }

    val formattedDate: String?
        get() {
            if (rawValue == null) return null
            var date = formatDateByPattern("yyyyMMdd'T'HHmmss", rawValue!!)
            // A value with only the eight date digits and no T part fails the first pattern and is
            // retried here, giving midnight as its time.
            if (date == null)
                date = formatDateByPattern("yyyyMMdd", rawValue!!)
            if (date == null) return null
            // The hh and a fields give a 12-hour clock with an AM or PM marker, and uppercase also
            // capitalizes the English month abbreviation.
            val outputFormat: DateFormat = SimpleDateFormat("dd MMM, yyyy   hh:mm:ss a", Locale("en"))
            val outputDateStr = outputFormat.format(date)
            return outputDateStr.uppercase(Locale.getDefault())
        }

    /**
     * Unlike formattedDate, only the full date-time pattern is accepted here, and a date-only
     * value throws ParseException. The time is read in UTC when isUtc is set, and in the
     * default time zone otherwise.
     */
    @get:Throws(ParseException::class)
    val millis: Long?
        get() {
            if (rawValue == null) return null
            val format = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale("en"))
            if (isUtc) format.timeZone = TimeZone.getTimeZone("UTC")
            val date = format.parse(rawValue!!)
            return date?.time
        }

    override fun toString(): String {
        val result = StringBuilder()
        result.append("RawValue: ").append(rawValue)
        result.append("  YY:MM:DD:HH:ss = ")
        result.append(year).append(":").append(month).append(":")
        result.append(day).append(":").append(hours).append(":")
        result.append(minutes).append(":").append(seconds)
        result.append(" IsUtc: ").append(isUtc)
        return result.toString()
    }

    /**
     * Yields an empty array when rawValue is null or matches neither pattern.
     */
    override val taggedValues: Array<Pair<Any, String>> get() {
        val values: MutableList<Pair<Any, String>> = ArrayList()

        formattedDate?.let { addTaggedValue(R.string.main_bs_calendar_date_time, it, values) }

        return values.toTypedArray()
    }

}
