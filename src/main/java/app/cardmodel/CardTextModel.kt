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

    override fun toString(): String {
        return "BCardTextModel(cardType=$cardType, text=$text, color=$color, secondColor=$secondColor, isUnderline=$isUnderline, isStrikeThrough=$isStrikeThrough, isShadow=$isShadow, typeFace=$typeFace, size=$size, alignemt=$alignment, xValue=$xValue, yValue=$yValue, isSelected=$isSelected)"
    }
}
