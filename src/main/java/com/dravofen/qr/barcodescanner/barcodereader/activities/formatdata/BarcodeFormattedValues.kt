package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import java.io.Serializable

@Keep
interface BarcodeFormattedValues: Serializable {

    /**
     * Each pair holds a label resource and its display text. The array may be empty.
     */
    val taggedValues: Array<out Pair<Any?, String?>>

    override fun toString(): String

}
