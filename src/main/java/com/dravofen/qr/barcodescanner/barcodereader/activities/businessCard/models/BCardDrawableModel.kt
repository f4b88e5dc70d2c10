/*
 * Serializable record of one drawable placed on a card side: its type, resource id, position and
 * size. The bitmap is transient, so it is null after Java deserialization.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models

import android.graphics.Bitmap

import java.io.Serializable

data class BCardDrawableModel(
    val cardType: CardType?,
    val drawable: Int?,
    @Transient val bitmap: Bitmap?,
    val xValue: Float,
    val yValue: Float,
    val height: Int,
    val width: Int
) : Serializable {
    /**
     * Shorthand for a back-side drawable with no bitmap and a width and height of -1.
     */
    constructor(
        drawable: Int?,
        xValue: Float,
        yValue: Float
    ) : this(CardType.BACK, drawable, null, xValue, yValue, -1, -1)

    /** The form CardUpdateTask builds its drawables with (size first to keep the JVM signatures apart). */
    constructor(
        cardType: CardType?, drawable: Int?, bitmap: Bitmap?, width: Int, height: Int, startX: Float, startY: Float
    ) : this(cardType, drawable, bitmap, startX, startY, height, width)
}
