/*
 * Records one editing action on a business card: the card type, the action option, and optional
 * before and after sticker styles, background, text, QR model and move point. Any of these
 * optional fields not given stays null.
 */
package app.cardmodel

import android.graphics.PointF
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardQRModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import sticker.StickerStyle

data class CardActionModel(
    val cardType: CardType,
    val action: ActionOptions,
    val oldSticker: StickerStyle? = null,
    val newSticker: StickerStyle? = null,
    val bgModel: BCardBGModel? = null,
    val textModel: CardTextModel? = null,
    val qrModel: BCardQRModel? = null,
    val moveP: PointF? = null
){

    /**
     * The output is labelled ActionModel rather than the class name, and it lists every
     * constructor property in declaration order.
     */
    override fun toString(): String {
        return "ActionModel(cardType=$cardType, action=$action, oldSticker=$oldSticker, newSticker=$newSticker, bgModel=$bgModel, textModel=$textModel, qrModel=$qrModel, moveP=$moveP)"
    }

}
