package com.dravofen.qr.barcodescanner.barcodereader.activities.formatdata

import androidx.annotation.Keep
import com.dravofen.qr.barcodescanner.barcodereader.R

/** A scanned link: an optional title and the URL, one row each when present. */
@Keep
class UrlBookmark(
    var title: String?,
    var url: String?
) : BarcodeFormattedValues {

    override val taggedValues: Array<Pair<Any, String>>
        get() {
            val result = ArrayList<Pair<Any, String>>()
            this.title?.let { result.add(Pair(R.string.title, it)) }
            this.url?.let { result.add(Pair(R.string.url, it)) }
            return result.toTypedArray()
        }

    /** A link without a title (a scanned URL) reads as the link alone. */
    override fun toString(): String = if (title == null) url.toString() else "Title: $title Url: $url"
}
