package com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models

import android.net.Uri

import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * Defaults of 1F for brightness, opacity and zoom and 0F for the other adjustments. Gradient
 * colours and positions are null until set.
 */
data class BCardBGModel(
    @Transient var uri: Uri? = null,
    var cardName: String? = null,
    var rotation: Float = 0F,
    var brightness: Float = 1F,
    var opacity: Float = 1F,
    var contrast: Float = 0F,
    var warm: Float = 0F,
    var saturation: Float = 0F,
    var scaleZoom: Float = 1F,
    var isVerticalFlip: Boolean = false,
    var isHorizontalFlip: Boolean = false,
    var firstColor: Int? = null,
    var secondColor: Int? = null,
    var startGradientPos: Float? = null,
    var endGradientPos: Float? = null
) : Serializable {
    // The design image the side shows, by name.
    var bgImage: String?
        get() = cardName
        set(value) { cardName = value }
    // The gradient under the names the editor's colour dialog uses; unset positions read as 0 and 1.
    var gradientStartColor: Int?
        get() = firstColor
        set(value) { firstColor = value }
    var gradientEndColor: Int?
        get() = secondColor
        set(value) { secondColor = value }
    var gradientStartPos: Float
        get() = startGradientPos ?: 0f
        set(value) { startGradientPos = value }
    var gradientEndPos: Float
        get() = endGradientPos ?: 1f
        set(value) { endGradientPos = value }

    // The image address is written as text, since its type cannot be serialized itself.
    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(uri?.toString())
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        uri = (input.readObject() as String?)?.let { Uri.parse(it) }
    }
}
