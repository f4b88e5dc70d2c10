/*
 * Holds one product listing read from lowercase JSON keys: name, image and page URLs, prices,
 * currency and store.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import com.google.gson.annotations.SerializedName as ApiField
import androidx.annotation.Keep

/**
 * Every field, prices included, is a nullable String, so nothing here parses numbers.
 */
@Keep
data class upcData(
    @ApiField("productname")
    var productname: String? = null,

    @ApiField("imageurl")
    var imageurl: String? = null,

    @ApiField("producturl")
    var producturl: String? = null,

    @ApiField("price")
    var price: String? = null,

    @ApiField("currency")
    var currency: String? = null,

    @ApiField("saleprice")
    var saleprice: String? = null,

    @ApiField("storename")
    var storename: String? = null
)
