/*
 * Carries an SMS entry from the create form, labelling the number and the body with string
 * resource ids for display.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues
import kotlin.jvm.internal.Ref

class SmsCreateContent(
    private val ref: Ref.ObjectRef<String?>,
    private val number: String,private val body: String
) : BarcodeFormattedValues {
    override val taggedValues: Array<out Pair<Any?, String?>> get() {
        val values = ArrayList<Pair<Int, String>>()
        values.add((R.string.description to number))
        values.add((R.string.create_label_body to body))

        return values.toTypedArray()
    }
    /**
     * Returns the smsto text stored in the reference, or "null" when the form was invalid and
     * nothing was stored.
     */
    override fun toString(): String = ref.element.toString()
}
