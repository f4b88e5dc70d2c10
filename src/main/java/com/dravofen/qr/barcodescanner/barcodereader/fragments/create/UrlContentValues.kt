/*
 * Wraps one non-null URL string as a single tagged content entry; toString returns it unchanged.
 */
package com.dravofen.qr.barcodescanner.barcodereader.fragments.create

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata.BarcodeFormattedValues

/**
 * Unlike BitcoinContentValues, content cannot be null here, so no "null" text can appear.
 */
class UrlContentValues(private val content: String) : BarcodeFormattedValues {
    override val taggedValues: Array<Pair<Int, String?>>
        get() {
            val kvPairs: MutableList<Pair<Int, String?>> = ArrayList()
            kvPairs.add(Pair(R.string.create_tag_content, content))
            return kvPairs.toTypedArray()
        }

    override fun toString(): String {
        return content
    }
}
