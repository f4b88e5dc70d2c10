/*
 * Runs when the color picker dialog closes and applies the picked color held in
 * activity.selectedColor, either to the card background through an undo entry and a card refresh,
 * or to a QR sticker by swapping it for a recolored copy. selectedColor is the hand-off between
 * picker and listener: a null value means nothing is applied, and each branch resets it to null
 * after use. data must match kind, a CardView for kind 0 and a DrawableSticker otherwise, or the
 * cast throws ClassCastException.
 */
package app.businesscard.listeners

import android.content.DialogInterface
import androidx.cardview.widget.CardView
import app.cardmodel.CardActionModel
import sticker.DrawableSticker
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel

/**
 * Applies the picked color when the color dialog closes.
 * kind: 0 = card background, otherwise = QR sticker.
 */
class BCardDismissListener(
    val activity: BCardEditorActivity,
    val data: Any?,
    val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        when (kind) {
            0 -> {
                activity.selectedColor?.let { intPrimitive ->
                    activity.redoActions.clear()
                    // The snapshot reads the live background view; with no view, rotation defaults
                    // to 0 and opacity and zoom to 1, and each flip flag is true only when its
                    // scale is exactly -1.
                    activity.undoActions.add(
                        CardActionModel(
                            activity.getCardType(), ActionOptions.REPLACE, null, null,
                            BCardBGModel(
                                rotation = activity.getCardBgView()?.rotation ?: 0f,
                                brightness = activity.getBgAdjustments().brightness,
                                opacity = activity.getCardBgView()?.alpha ?: 1f,
                                contrast = activity.getBgAdjustments().contrast,
                                warm = activity.getBgAdjustments().warm,
                                saturation = activity.getBgAdjustments().saturation,
                                scaleZoom = activity.getCardBgView()?.scaleX ?: 1f,
                                isHorizontalFlip = activity.getCardBgView()?.scaleX == -1f,
                                isVerticalFlip = activity.getCardBgView()?.scaleY == -1f,
                                firstColor = intPrimitive
                            )
                        )
                    )
                    activity.refreshUndoRedo()
                    activity.selectedColor = null
                }
                activity.onPickerDismissed()
                // Runs whether or not a color was picked, so closing the picker always refreshes
                // the card.
                activity.refreshCard(data as CardView, true, false)
                return
            }
            else -> {
                BCardEditorActivity.ZERO
                activity.onPickerDismissed()
                activity.selectedColor?.let { selectedColorValue ->
                    val stkr = data as DrawableSticker
                    val copy = DrawableSticker(activity, stkr.bitmap, true, stkr.qrText)
                    copy.qrStylingData = stkr.qrStylingData
                    copy.metadata = stkr.metadata
                    copy.qrStylingData.firstColor = selectedColorValue
                    // Clearing secondColor makes the picked color the only QR color; the image is
                    // then redrawn at the original bitmap height, and only when qrText is set.
                    copy.qrStylingData.secondColor = null
                    copy.qrText?.let { copy.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(activity, it, copy.qrStylingData, stkr.bitmap.height)) }
                    activity.getStickerView()?.replaceSticker(stkr, copy, true)
                    activity.showStickerEditor(copy)
                    activity.selectedColor = null
                }
                return
            }
        }
    }
}
