package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep

/**
 * The plain text of a code that has no structured fields.
 */
@Keep
class RawValues(var value: String?) : BarcodeFormattedValues {

    override val taggedValues: Array<Pair<Any, String>>
        get() = value?.let { arrayOf<Pair<Any, String>>(Pair("", it)) } ?: emptyArray()

    override fun toString(): String = value ?: ""
}
