/*
 * Turns a scanned email result into three label–value pairs: the recipient addresses, the subject
 * and the body. Only the recipients pass through ResultHandler with a builder. Subject and body
 * are taken as read, so null values reach the caller unchanged.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.ParsedResult
import handler.ResultHandler
import java.util.ArrayList

class EmailResultHistory(val parsedResult: ParsedResult, formatter: ResultHandler) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val resultBuilder = StringBuilder()
        val list = ArrayList<Pair<Any?, String?>>()
        // The cast throws if the result is not an email address result.
        val r = parsedResult as EmailAddressParsedResult
        val toEmailField = ResultHandler.appendFields(r.tos, resultBuilder)
        list.add(R.string.result_email to toEmailField)
        list.add(R.string.result_subject to r.subject)
        list.add(R.string.result_body to r.body)

        return list.toTypedArray()
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }
}
