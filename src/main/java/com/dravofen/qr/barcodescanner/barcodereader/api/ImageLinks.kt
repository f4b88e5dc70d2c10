/*
 * Holds two image URLs read from the JSON keys "thumbnail" and "smallThumbnail"; either may be
 * null.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import com.google.gson.annotations.SerializedName as ApiField
import androidx.annotation.Keep

@Keep
data class ImageLinks(
    @ApiField("thumbnail")
    var thumbnail: String? = null,
    @ApiField("smallThumbnail")
    var smallThumbnail: String? = null
)
