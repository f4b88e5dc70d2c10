/*
 * Gson model whose single upcData field is read from the JSON key "0".
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BaseUPCResponse(
    @SerializedName("0")
    var upcData: upcData? = upcData(),
)
