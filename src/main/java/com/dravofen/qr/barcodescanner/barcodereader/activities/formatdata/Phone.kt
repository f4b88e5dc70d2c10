/*
 * Holds a phone barcode's numeric type and number. From the type it derives both a display name
 * and a second integer code, and the two mappings must stay in step when a type is added.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcodedata.AnimationEndListener
import com.dravofen.qr.barcodescanner.barcodereader.R

@Keep
class Phone(var type: Int, var number: String?) : BarcodeFormattedValues {

    constructor(phone: AnimationEndListener) : this(
        phone.type,
        phone.number
    )

    /**
     * Puts the number row first, then adds a type row only when the type is one of 1 to 4.
     */
    override val taggedValues: Array<Pair<Any, String>>
        get() {
            val result = ArrayList<Pair<Any, String>>()
            this.number?.let { result.add(Pair(R.string.number, it)) }
            phoneTypeName?.let { result.add(Pair(R.string.type, it)) }
            return result.toTypedArray()
        }

    override fun toString(): String = "Type: $type Number: $number"

    /**
     * Any type outside 1..4 yields null, which drops the type row from taggedValues.
     */
    val phoneTypeName: String?
        get() = when (type) {
            1 -> "Work"
            2 -> "Home"
            3 -> "Fax"
            4 -> "Mobile"
            else -> null
        }

    /**
     * Remaps the same four types to a different numbering, so 2 (Home) gives 1 and 4 (Mobile)
     * gives 2; any other type gives 0.
     */
    val phoneType: Int
        get() = when (type) {
            1 -> 3
            2 -> 1
            3 -> 4
            4 -> 2
            else -> 0
        }

}
