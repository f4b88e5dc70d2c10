package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models

import android.graphics.Bitmap

import java.io.Serializable

data class BCardDrawableModel(
    val cardType: CardType?,
    val drawable: Int?,
    val bitmap: Bitmap?,
    val xValue: Float,
    val yValue: Float,
    val height: Int,
    val width: Int
) : Serializable {
    /**
     * Back-side drawable with no bitmap. Height and width are -1.
     */
    constructor(
        drawable: Int?,
        xValue: Float,
        yValue: Float
    ) : this(CardType.BACK, drawable, null, xValue, yValue, -1, -1)
}
