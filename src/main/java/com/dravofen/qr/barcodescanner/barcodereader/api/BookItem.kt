/*
 * Gson model of one search result, holding its volumeInfo object.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BookItem(
    @SerializedName("volumeInfo")
    var volumeInfo: VolumeInfo? = VolumeInfo(),
)
