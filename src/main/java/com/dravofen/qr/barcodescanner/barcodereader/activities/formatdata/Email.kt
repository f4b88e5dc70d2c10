/*
 * Wraps an email barcode's type, address, subject and body, copied from a
 * DataStoreRemoteConfigRepository or given directly. Its non-null text parts become
 * resource-labelled rows for display.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import barcodedata.DataStoreRemoteConfigRepository
import com.dravofen.qr.barcodescanner.barcodereader.R

@Keep
class Email(
    var type: Int,
    var address: String?,
    var subject: String?,
    var body: String?
) : BarcodeFormattedValues {

    constructor(e: DataStoreRemoteConfigRepository) : this(
        e.type,
        e.address,
        e.subject,
        e.body
    )

    /**
     * Rows are rebuilt on each read in address, subject, body order, and null parts are skipped;
     * the numeric type never becomes a row and appears only in toString.
     */
    override val taggedValues: Array<Pair<Any, String>>
        get() {
            val result = ArrayList<Pair<Any, String>>()
            this.address?.let { result.add(Pair(R.string.address, it)) }
            this.subject?.let { result.add(Pair(R.string.subject, it)) }
            this.body?.let { result.add(Pair(R.string.body, it)) }
            return result.toTypedArray()
        }

    override fun toString()
            : String = "Type: $type Address: $address Subject: $subject Body: $body"

}
