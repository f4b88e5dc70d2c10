package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import java.io.Serializable

@Keep
interface BarcodeFormattedValues: Serializable {

    /**
     * Each pair holds a label resource and its display text. The array may be empty.
     */
    val taggedValues: Array<out Pair<Any?, String?>>

    /** Adds the row (label resource, text) to values; a null text adds nothing. */
    fun addTaggedValue(label: Any, value: String?, values: MutableList<Pair<Any, String>>) {
        if (value != null) values.add(Pair(label, value))
    }

    override fun toString(): String

}
