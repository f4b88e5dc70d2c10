/*
 * Turns a scanned geographic location into two label–value pairs, latitude and longitude, after
 * casting the parsed result to GeoParsedResult; toString returns the parser's display text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.ParsedResult
import handler.ResultHandler
import java.util.ArrayList

class GeoResultHistory(val parsedResult: ParsedResult, val formatter: ResultHandler) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val list = ArrayList<Pair<Any?, String?>>()
        val g = parsedResult as GeoParsedResult

        // Degrees are converted with Double.toString, so 48.8566 shows as 48.8566, with no
        // rounding and no hemisphere letter.
        list.add(R.string.result_geo_latitude to g.latitude.toString())
        list.add(R.string.result_geo_longitude to g.longitude.toString())

        return list.toTypedArray()
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }
}
