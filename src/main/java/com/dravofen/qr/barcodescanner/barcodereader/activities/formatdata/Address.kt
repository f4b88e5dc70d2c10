package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import com.dravofen.qr.barcodescanner.barcodereader.R

/** An address. */
@Keep
class Address(/** The type of this address. */
        var type: Int,
        addressLines: Array<String>
):
    BarcodeFormattedValues {

    /** The individual lines of the address. */
    var addressLines: Array<String>

    /**
     * Returns exactly one pair, holding all lines joined with spaces. For example, "1 Main St" and
     * "Springfield" become "1 Main St Springfield".
     */
    override val taggedValues: Array<Pair<Any, String>> get() {
        val values: MutableList<Pair<Any, String>> = ArrayList()

        // the address lines joined into a single line
        val formattedAddress: String? = addressLines.joinToString(" ")
        // An empty addressLines array gives an empty string here, and that empty string is still
        // added.
        if (formattedAddress != null)
            addTaggedValue(R.string.main_bs_address, formattedAddress, values)

        return values.toTypedArray()
    }

    override fun toString(): String {
        return "Type: $type AddressLines: ${addressLines.toList()}"
    }

    init {
        this.addressLines = addressLines
    }
}
