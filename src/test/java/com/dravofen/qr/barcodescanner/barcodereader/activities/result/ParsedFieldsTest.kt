/*
 * Turns raw scanned text into the labelled rows the result screen lists, and checks those rows.
 * ZXing's ResultParser turns the text and a barcode format into a typed ParsedResult. That result
 * goes to a row builder for its type, together with a ResultHandler wrapped around a plain
 * activity. The builder's taggedValues yields pairs of a string resource ID and a value. The tests
 * compare those pairs, their order, and which values are null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import handler.ResultHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The labelled fields the result screen shows for a scanned code. */
@RunWith(RobolectricTestRunner::class)
class ParsedFieldsTest {
    /**
     * The activity is built but never created; it only gives the handlers a context.
     */
    private val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).get()

    /**
     * The Result has no raw bytes and no result points, because the parsers work from the text
     * alone; QR_CODE is the default format.
     */
    private fun parse(text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) =
        ResultParser.parseResult(Result(text, null, null, format))

    @Test fun contactWifiAndProductFields() {
        // The MECARD name "Doe,John" (surname first) must come back as "John Doe".
        val contact = parse("MECARD:N:Doe,John;ORG:Acme;TEL:+15551234567;EMAIL:john@example.com;URL:https://acme.example;;")
        assertEquals(ParsedResultType.ADDRESSBOOK, contact.type)
        val rows = AddressBookResultHistory(contact, ResultHandler(activity)).taggedValues.toList()
        assertTrue(rows.contains(R.string.result_name to "John Doe"))
        assertTrue(rows.contains(R.string.result_addressbook_org to "Acme"))
        assertTrue(rows.contains(R.string.result_email to "john@example.com"))
        assertTrue(rows.contains(R.string.result_addressbook_urls to "https://acme.example"))
        // Only the digits are compared, so the row passes however the phone number is formatted.
        assertTrue(rows.any { it.first == R.string.result_addressbook_type_phone && it.second!!.filter(Char::isDigit) == "15551234567" })

        val wifi = parse("WIFI:S:HomeNet;T:WPA;P:s3cret;;")
        // The whole list is compared, so the rows must come in this order: SSID, password, type.
        assertEquals(
            listOf(R.string.result_wifi_ssid to "HomeNet", R.string.result_wifi_password to "s3cret", R.string.result_wifi_type to "WPA"),
            WifiResultHistory(wifi, ResultHandler(activity)).taggedValues.toList()
        )

        val product = parse("5449000000996", BarcodeFormat.EAN_13)
        assertEquals(ParsedResultType.PRODUCT, product.type)
        // A product code gets one row with an empty label and the bare number as its value.
        assertEquals(listOf("" to "5449000000996"), RawResultHistory3(product).taggedValues.toList())
    }

    @Test fun contactBornBefore1970ShowsItsBirthday() {
        // A year before 1970 lies before the Unix epoch, so its time value is negative; the
        // summary text must still show the year.
        val module = app.actions.ScanResultHelper.createResultTypeModule(activity, parse("MECARD:N:Doe,John;BDAY:19650412;;"))
        assertTrue(module.resultTxt!!, module.resultTxt!!.contains("1965"))
    }

    @Test fun contactBirthdayGetsARow() {
        // One year on each side of 1970, so both positive and negative time values get a birthday
        // row.
        for (year in listOf("1985", "1965")) {
            val rows = AddressBookResultHistory(parse("MECARD:N:Doe,John;BDAY:${year}0412;;"), ResultHandler(activity)).taggedValues.toList()
            assertTrue(rows.toString(), rows.any { it.second?.contains(year) == true })
        }
    }

    @Test fun calendarLeavesOutAMissingEndAndEmptyFields() {
        // The event has a start but no DTEND line.
        val event = parse("BEGIN:VEVENT\nSUMMARY:Team meeting\nDTSTART:20250301T100000Z\nLOCATION:Room 4\nEND:VEVENT")
        val rows = CalendarResultHistory(event, ResultHandler(activity)).taggedValues.toList()
        assertEquals("Team meeting", rows[0].second)
        // With no end date, no end row is made: after the title and start come location,
        // organisation and description.
        assertEquals(listOf(R.string.result_addressbook_title, R.string.result_calendar_start, R.string.result_calendar_location,
            R.string.result_addressbook_org, R.string.result_calendar_description), rows.map { it.first })
        // The fields the event leaves empty stay as rows, but with null values.
        assertEquals(listOf("Room 4", null, null), rows.drop(2).map { it.second })
    }
}
