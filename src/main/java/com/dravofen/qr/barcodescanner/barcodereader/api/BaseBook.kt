/*
 * Gson model of a JSON response with an optional total count and a list of book items.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BaseBook(
    @b_2("totalItems")
    val totalItems: Int? = null,
    @b_2("items")
    var items: ArrayList<BookItem> = ArrayList()
)
