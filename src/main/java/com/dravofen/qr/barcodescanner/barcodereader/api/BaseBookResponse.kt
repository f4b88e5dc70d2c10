/*
 * Flat holder for one book's title, joined author names, publication date, language and cover
 * image links.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep

@Keep
class BaseBookResponse(
    var title: String? = null,
    var authors: String? = null,
    var publishedDate: String? = null,
    var language: String? = null,
    var thumbnail: String? = null,
    var smallThumbnail: String? = null
)
