/*
 * Turns a scanned telephone result into a single dial entry holding the formatted number. It reads
 * only the display text, so no cast is needed and any result type works.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import android.telephony.PhoneNumberUtils
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.google.zxing.client.result.ParsedResult
import handler.ResultHandler
import java.util.ArrayList

class TelResultHistory(val parsedResult: ParsedResult, val formatter: ResultHandler) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val list = ArrayList<Pair<Any?, String?>>()

        // Carriage returns are removed before formatting, so a trailing one after the digits never
        // reaches PhoneNumberUtils.
        val number = PhoneNumberUtils.formatNumber(parsedResult.displayResult.replace("\r", ""))
        list.add(R.string.result_dial to number)

        return list.toTypedArray()
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }
}
