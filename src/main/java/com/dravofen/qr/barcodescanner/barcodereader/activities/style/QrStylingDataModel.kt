/*
 * Serializable set of QR styling choices: colors, drawable resources for logo and backgrounds,
 * pattern and edge ids, gradient positions and pro and selected flags, whose defaults describe a
 * plain black code.
 */
package com.dravofen.qr.barcodescanner.barcodereader.activities.style

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class QrStylingDataModel(
    @ColorInt
    var firstColor:Int = Color.BLACK,
    @ColorInt
    var secondColor:Int? = null,
    @DrawableRes
    var logo:Int? = null,
    @DrawableRes
    var colorImg:Int? = null,
    @DrawableRes
    var background:Int? = null,
    @DrawableRes
    var background_m:Int? = null,
    var pattern:Int? = null,
    var edges:Int? = null,
    var isPro: Boolean = false,
    var isSelected : Boolean = false,
    var startGradientPos : Float = 0f,
    var endGradientPos : Float = 1f):Serializable{
    /**
     * True only for black with no second color, logo, background, pattern or edges. colorImg,
     * background_m, the flags and the gradient positions are ignored, so a pro item can still
     * count as default.
     */
    fun isDefault():Boolean{
        return firstColor == Color.BLACK && secondColor == null && logo == null && background == null && pattern == null && edges == null
    }

}
