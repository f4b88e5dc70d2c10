/*
 * Holds an SMS barcode's message and phone number, copied from a ColorCancelListener or given
 * directly, and lists them as labelled rows.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcodedata.ColorCancelListener
import com.dravofen.qr.barcodescanner.barcodereader.R

@Keep
class Sms(var message: String?, var phoneNumber: String?) : BarcodeFormattedValues {

    constructor(sms: ColorCancelListener) : this(
        sms.message,
        sms.phoneNumber
    )

    /**
     * Lists the number before the message, even though the constructor takes the message first;
     * null parts are left out, so both null gives an empty array.
     */
    override val taggedValues: Array<Pair<Any, String>>
        get() {
            val result = ArrayList<Pair<Any, String>>()
            this.phoneNumber?.let { result.add(Pair(R.string.number, it)) }
            this.message?.let { result.add(Pair(R.string.message, it)) }
            return result.toTypedArray()
        }

    override fun toString(): String =
        "Message: $message PhoneNumber: $phoneNumber"

}
