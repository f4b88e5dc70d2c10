/*
 * Holds a WiFi barcode's encryption code, network name and password. It presents them as labelled
 * rows and shows the code as a security type name.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcodedata.ActivityHelper
import com.dravofen.qr.barcodescanner.barcodereader.R

@Keep
class WiFi(var encryptionType: Int? = 0, var ssid: String?, var password: String?) :
    BarcodeFormattedValues {

    constructor(wiFi: ActivityHelper) : this(
        wiFi.encryptionType,
        wiFi.ssid,
        wiFi.password
    )

    /**
     * The security row is always present, placed between the optional name and password rows, so
     * even all-null input yields one row.
     */
    override val taggedValues: Array<Pair<Any, String>>
        get() = mutableListOf<Pair<Any, String>>()
            .apply {
                ssid?.let { add(Pair(R.string.network_name, it)) }
                add(Pair(R.string.security_type, securityType))
                password?.let { add(Pair(R.string.password, it)) }
            }.toTypedArray()

    /**
     * Null, 0 or any code other than 1 to 3 gives "UNKNOWN".
     */
    val securityType: String
        get() = when (encryptionType) {
            1 -> "OPEN"
            2 -> "WPA"
            3 -> "WEP"
            else -> "UNKNOWN"
        }

    override fun toString(): String = "SSID: $ssid Password: $password EncryptionType:$encryptionType"

}
