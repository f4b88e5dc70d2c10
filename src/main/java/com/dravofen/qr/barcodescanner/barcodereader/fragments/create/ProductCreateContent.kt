/*
 * Carries a product code from the create form, pairing the entered text with a string resource id
 * for display.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import kotlin.jvm.internal.Ref

class ProductCreateContent(
    private val text: String,private val ref: Ref.ObjectRef<String?>
) : BarcodeFormattedValues {
    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val values = ArrayList<Pair<Int, String>>()
        values.add((R.string.text to text))

        return values.toTypedArray()
    }
    /**
     * Reads the reference at call time; a null element gives the string "null" through Kotlin's
     * nullable toString.
     */
    override fun toString(): String = ref.element.toString()
}
