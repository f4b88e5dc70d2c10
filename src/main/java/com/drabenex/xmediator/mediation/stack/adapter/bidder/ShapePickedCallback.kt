package com.drabenex.xmediator.mediation.stack.adapter.bidder

import app.editor.EditorController
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardDrawableModel

/**
 * The app's item callbacks moved into this package by the shrinker; kind tells them apart. Kind 13:
 * a shape (a drawable id) tapped in the card editor's shapes panel goes onto the visible side of
 * the card at its own size, centred, and the sheet closes.
 */
class ShapePickedCallback(private val kind: Int, private val sheet: EditorController, private val activity: BCardEditorActivity) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? {
        val drawable = item as? Int ?: return Unit
        sheet.dismiss()
        activity.addDrawableSticker(
            activity.getActiveStickerView(),
            BCardDrawableModel(activity.getCardType(), drawable, null, -1f, -1f, -1, -1),
            true
        )
        return Unit
    }
}
