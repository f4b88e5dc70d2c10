/*
 * Shows a parsed result of any type as raw text: each read of taggedValues wraps the display
 * result in a new RawValues and returns its pairs, and toString returns that same text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.RawValues
import com.google.zxing.client.result.ParsedResult

class RawResultHistory10(val parsedResult: ParsedResult) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val raw = RawValues(parsedResult.displayResult)
        return raw.taggedValues
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }

}
