/*
 * Gson model that reads the JSON key "0" into a upcData object.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as b_2

@Keep
data class BaseUPC(
    @b_2("0")
    var upcData: upcData? = upcData()
)
