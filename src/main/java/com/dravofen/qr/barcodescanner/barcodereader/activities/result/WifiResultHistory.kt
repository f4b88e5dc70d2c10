/*
 * Turns a scanned Wi-Fi configuration into three label–value pairs, read straight from the
 * WifiParsedResult cast: network name, password and encryption type. toString returns the parser's
 * display text.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.result

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.WifiParsedResult
import handler.ResultHandler
import java.util.ArrayList

class WifiResultHistory(val parsedResult: ParsedResult, val formatter: ResultHandler) : BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val list = ArrayList<Pair<Any?, String?>>()
        val wifiResult = parsedResult as WifiParsedResult

        // Values are passed through as read, without ResultHandler, so any null or empty field
        // reaches the caller as is.
        list.add(R.string.result_wifi_ssid to wifiResult.ssid)
        list.add(R.string.result_wifi_password to wifiResult.password)
        list.add(R.string.result_wifi_type to wifiResult.networkEncryption)

        return list.toTypedArray()
    }

    override fun toString(): String {
        return parsedResult.displayResult
    }

}
