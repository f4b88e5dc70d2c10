package com.dravofen.qr.barcodescanner.barcodereader.api

import serialization.ApiField
import androidx.annotation.Keep

@Keep
data class ImageLinks(
    @ApiField("thumbnail")
    var thumbnail: String? = null,
    @ApiField("smallThumbnail")
    var smallThumbnail: String? = null
)
