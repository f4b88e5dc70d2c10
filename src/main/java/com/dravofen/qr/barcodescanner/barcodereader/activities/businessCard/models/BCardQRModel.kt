/*
 * Serializable record of a QR code on a card side: its styling, text content, position and size.
 * The bitmap is transient and is not written.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models

import android.graphics.Bitmap

import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel

import java.io.Serializable

/**
 * In the primary constructor's order, height comes before width.
 */
data class BCardQRModel(
    val cardType: CardType,
    val stylingModel: QrStylingDataModel?,
    var content: String?,
    @Transient var bitmap: Bitmap?,
    var xValue: Float = -1f,
    var yValue: Float = -1f,
    var height: Int,
    var width: Int
) : Serializable {
    /** A model placed at the centre (x and y -1). */
    constructor(cardType: CardType, stylingModel: QrStylingDataModel?, content: String?, bitmap: Bitmap?, height: Int, width: Int) :
        this(cardType, stylingModel, content, bitmap, -1f, -1f, height, width)
}
