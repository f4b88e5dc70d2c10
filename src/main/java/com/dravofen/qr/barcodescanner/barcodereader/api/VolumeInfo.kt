/*
 * Carries the title, authors, published date, image links and language read from JSON by Gson.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import com.google.gson.annotations.SerializedName as ApiField
import androidx.annotation.Keep

/**
 * Absent keys keep their defaults: an empty author list and an ImageLinks with both links null.
 */
@Keep
data class VolumeInfo(
    @ApiField("title")
    var title: String? = null,
    @ApiField("authors")
    var authors: ArrayList<String> = arrayListOf(),
    @ApiField("publishedDate")
    var publishedDate: String? = null,
    @ApiField("imageLinks")
    var imageLinks: ImageLinks? = ImageLinks(),
    @ApiField("language")
    var language: String? = null
)
