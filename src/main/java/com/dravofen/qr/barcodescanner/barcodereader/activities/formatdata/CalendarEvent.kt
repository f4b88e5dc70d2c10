/*
 * Wraps a calendar event read from an AppState, converting its start and end times into
 * CalendarDateTime objects so they can be formatted. taggedValues builds the display rows in a
 * fixed order of summary, description, status, start and end, skipping null fields. Location and
 * organizer appear only in toString.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcode.AppState
import com.dravofen.qr.barcodescanner.barcodereader.R

@Keep
class CalendarEvent(
    var summary: String?,
    var description: String?,
    var location: String?,
    var organizer: String?,
    var status: String?,
    var startTime: CalendarDateTime?,
    var endTime: CalendarDateTime?,
):
    BarcodeFormattedValues {

    /**
     * A null start or end time stays null rather than being converted.
     */
    constructor(e: AppState) : this (
        e.summary,
        e.description,
        e.location,
        e.organizer,
        e.status,
        e.startTime?.let { CalendarDateTime(it) },
        e.endTime?.let { CalendarDateTime(it) })

    override fun toString(): String {
        val result = StringBuilder()
        result.append("Summary: ").append(summary)
        result.append(" Description: ").append(description)
        result.append(" Location: ").append(location)
        result.append(" Organizer: ").append(organizer)
        result.append(" Status: ").append(status)
        result.append(" StartOn: ").append(startTime)
        result.append(" EndTime: ").append(endTime)
        return result.toString()
    }

    override val taggedValues: Array<Pair<Any, String>> get() {
        val values: MutableList<Pair<Any, String>> = ArrayList()

        if (summary != null)
            addTaggedValue(R.string.main_bs_calendar_event_summary, summary!!, values)
        if (description != null)
            addTaggedValue(R.string.main_bs_contact_info_address_description, description!!, values)
        if (status != null)
            addTaggedValue(R.string.main_bs_calendar_event_status, status!!, values)
        if (startTime != null)
            // If the time's raw value is null or unparsable, formattedDate is null and
            // addTaggedValue drops the row. The startTime check alone therefore does not guarantee
            // a row.
            addTaggedValue(R.string.main_bs_calendar_event_start_time, startTime!!.formattedDate, values)
        if (endTime != null)
            addTaggedValue(R.string.main_bs_calendar_event_end_time, endTime!!.formattedDate, values)

        return values.toTypedArray()
    }

}
