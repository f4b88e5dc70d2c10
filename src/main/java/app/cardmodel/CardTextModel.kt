package app.cardmodel

import android.text.Layout
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType

/**
 * Changing the var fields after storing an instance in a hash-based collection changes its
 * hashCode.
 */
data class CardTextModel(
    var cardType: CardType?,
    var text: String?,
    val color: Int?,
    val secondColor: Int? = null,
    val isUnderline: Boolean = false,
    val isStrikeThrough: Boolean = false,
    val isShadow: Boolean = false,
    val typeFace: Int = 0,
    val size: Float,
    val alignment: Layout.Alignment = Layout.Alignment.ALIGN_CENTER,
    val xValue: Float = -1f,
    val yValue: Float = -1f,
    var isSelected: Boolean = false
){

    /** The form the card templates (CardTemplates) build their texts with. */
    constructor(
        cardType: CardType?, text: String?, color: Int?, textStyle: Int = 0, fontSize: Float,
        textAlign: Layout.Alignment = Layout.Alignment.ALIGN_CENTER, x: Float, y: Float
    ) : this(cardType, text, color, typeFace = textStyle, size = fontSize, alignment = textAlign, xValue = x, yValue = y)

    /** The form CardUpdateTask builds its texts with (parameter order differs only to keep the JVM signatures apart). */
    constructor(
        cardType: CardType?, text: String?, color: Int?, textSize: Float, textStyle: Int = 0,
        align: Layout.Alignment = Layout.Alignment.ALIGN_CENTER, centerX: Float, centerY: Float
    ) : this(cardType, text, color, typeFace = textStyle, size = textSize, alignment = align, xValue = centerX, yValue = centerY)

    /** The form the card editor's text-style list builds its entries with (no second colour). */
    constructor(
        cardType: CardType?, text: String?, color: Int?, isUnderline: Boolean, isStrikeThrough: Boolean,
        isShadow: Boolean, typeFace: Int, size: Float, alignment: Layout.Alignment?, xValue: Float = -1f, yValue: Float = -1f
    ) : this(cardType, text, color, null, isUnderline, isStrikeThrough, isShadow, typeFace, size,
        alignment ?: Layout.Alignment.ALIGN_CENTER, xValue, yValue)

    /** The text, as the editor and the QR builders read it. */
    val value: String? get() = text
    fun value(): String? = text

    override fun toString(): String {
        return "BCardTextModel(cardType=$cardType, text=$text, color=$color, secondColor=$secondColor, isUnderline=$isUnderline, isStrikeThrough=$isStrikeThrough, isShadow=$isShadow, typeFace=$typeFace, size=$size, alignemt=$alignment, xValue=$xValue, yValue=$yValue, isSelected=$isSelected)"
    }
}
