/*
 * Gson model of a product lookup response: numeric code and status, a status message, and the
 * nested Product.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BaseProduct(
    @b_2("code")
    val code: Long? = null,
    @b_2("product")
    val product: Product? = null,
    @b_2("status")
    val status: Long? = null,
    @b_2("status_verbose")
    val status_verbose: String? = null
)
