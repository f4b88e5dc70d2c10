/*
 * Holds a barcode value whose taggedValues yield a single pair, the content string resource with
 * the content text, rebuilt on every read.
 */
package com.dravofen.qr.barcodescanner.barcodereader.utils

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import kotlin.Pair

class GetContentBarcodeValues(val content: String, val valueRef: kotlin.jvm.internal.Ref.ObjectRef<*>) :
    BarcodeFormattedValues {

    override val taggedValues: Array<out Pair<Any?, String?>>
        get() = mutableListOf<Pair<Int, String?>>().apply {
            add(Pair(R.string.content, content))
        }.toTypedArray()

    /**
     * This returns the boxed valueRef element rather than content, or the text null when the box
     * is empty. saveEditedBarcode stores this string.
     */
    override fun toString(): String {
        return "${valueRef.element}"
    }
}
