/*
 * Gson model of a book search response; toModel reduces its items list to a single
 * BaseBookResponse.
 */
package com.dravofen.qr.barcodescanner.barcodereader.api

import androidx.annotation.Keep
import app.extensions.cleanText
import com.google.gson.annotations.SerializedName

@Keep
data class BookApiResponse(
    @SerializedName("items")
    var items: ArrayList<BookItem> = arrayListOf()
) {
    /**
     * Uses only the first item, so an empty list gives every field as null. Authors are joined
     * with ", ", and image links pass through without cleanText.
     */
    fun toModel(): BaseBookResponse {
        val info = items.firstOrNull()?.volumeInfo
        return BaseBookResponse(
            info?.title?.cleanText(),
            info?.authors?.joinToString(separator = ", "),
            info?.publishedDate?.cleanText(),
            info?.language?.cleanText(),
            info?.imageLinks?.thumbnail,
            info?.imageLinks?.smallThumbnail
        )
    }
}
