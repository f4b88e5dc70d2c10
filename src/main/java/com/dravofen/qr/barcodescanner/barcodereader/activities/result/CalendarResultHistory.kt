/*
 * Turns a scanned calendar event into label–value pairs: summary, start, an optional end,
 * location, organizer and description. Each is passed through ResultHandler helpers that share one
 * StringBuilder. The getter casts to CalendarParsedResult on every read and throws if given
 * another result type; toString returns the parser's display text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.google.zxing.client.result.CalendarParsedResult
import com.google.zxing.client.result.ParsedResult
import handler.ResultHandler
import java.util.ArrayList

class CalendarResultHistory(val parsedResult: ParsedResult, formatter: ResultHandler) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val list = ArrayList<Pair<Any?, String?>>()
        val r = parsedResult as CalendarParsedResult
        val resultBuilder = StringBuilder(100)

        val summaryField = ResultHandler.appendField(r.summary, resultBuilder)
        list.add(R.string.result_addressbook_title to summaryField)

        val fromMilliseconds = r.startTimestamp
        // The start's all-day flag is passed along with its milliseconds; the end below does the
        // same with its own flag.
        val start = ResultHandler.formatDate(r.isStartAllDay, fromMilliseconds)
        val startField = ResultHandler.appendField(start, resultBuilder)
        list.add(R.string.result_calendar_start to startField)

        val endMilliseconds = r.endTimestamp

        // A negative end timestamp means the event has no end, and then no end row is added.
        if (endMilliseconds >= 0) {
            val end = ResultHandler.formatDate(r.isEndAllDay, endMilliseconds)
            val endField = ResultHandler.appendField(end, resultBuilder)
            list.add(R.string.result_calendar_end to endField)
        }
        val location = r.location
        val locationField = ResultHandler.appendField(location, resultBuilder)
        list.add(R.string.result_calendar_location to locationField)

        // The organizer is listed under the organization label.
        val geo = r.organizer
        val geoField = ResultHandler.appendField(geo, resultBuilder)
        list.add(R.string.result_addressbook_org to geoField)

        // Attendees go into the builder only; they get no entry in the list.
        ResultHandler.appendFields(r.attendees, resultBuilder)

        val descriptionField = ResultHandler.appendField(r.description, resultBuilder)
        list.add(R.string.result_calendar_description to descriptionField)

        return list.toTypedArray()
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }

}
