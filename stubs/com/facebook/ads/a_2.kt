// Stand-in for a shrinker-merged class under an Audience Network package name (kind switch; not in
// the first commit). As app.util.DelegatingListener wires it (kinds 14 and 21) it provides what its
// provider gives. Kind 25 is the front card's sticker listener of the card editor (BCardEditorTask
// sets it on the front sticker view): the same steps as the back card's listener
// (DelegatingListener kind 24), on the front card's views and with CardType.FRONT in the undo
// history. Kind 22 is the crop screen's load callback: once its picture is loaded, the crop becomes the
// QR logo (com.facebook.appevents.c_2.b) that the style screen reads back under request 1220.
package com.facebook.ads

import android.graphics.PointF
import android.util.Log
import app.cardmodel.CardActionModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import inject.Provider
import sticker.DrawableSticker
import sticker.StickerStyle
import sticker.TextSticker
import stickers.StickerListener

class a_2(@JvmField val target: Any?, @JvmField val kind: Int) : Provider, StickerListener {
    override fun get(): Any? = (target as? Provider)?.get()

    /** Kind 22: the crop screen's picture is loaded; its crop is handed back as the logo. */
    fun onSuccess() {
        val crop = target as com.dravofen.qr.barcodescanner.barcodereader.activities.CroppingActivity
        val view = crop.binding?.secondButton as? com.isseiaoki.simplecropview.CropImageView ?: return
        com.facebook.appevents.c_2.b = view.croppedBitmap ?: return
        crop.setResult(android.app.Activity.RESULT_OK)
        crop.finish()
    }

    private val editor: BCardEditorActivity
        get() = target as BCardEditorActivity

    private fun record(action: ActionOptions, oldSticker: StickerStyle?, newSticker: StickerStyle?, move: PointF? = null) {
        editor.redoActions.clear()
        editor.undoActions.add(CardActionModel(CardType.FRONT, action, oldSticker, newSticker, moveP = move))
        editor.updateUndoRedoState()
    }

    private fun resetEditor(close: Boolean) {
        editor.frontStickerView?.let { editor.resetStickerEditor(it, close) }
    }

    override fun onStickerAdded(sticker: TextSticker) {
        Log.d(editor.logTag, "onStickerAdded")
        editor.activePanel = sticker
        if (sticker.addToHistory) {
            record(ActionOptions.ADD, null, sticker)
        }
        editor.bindStickerOptions(sticker)
    }

    override fun onImageStickerAdded(sticker: DrawableSticker) {
        Log.d(editor.logTag, "onStickerAdded")
        editor.activePanel = null
        if (sticker.addToHistory) {
            record(ActionOptions.ADD, null, sticker)
        }
        if (sticker.editable) {
            editor.showStickerEditor(sticker)
        } else {
            resetEditor(false)
        }
    }

    override fun onEditorClosed() {
        resetEditor(true)
        editor.frontCard?.let { editor.updateCardSelection(it, false, false) }
    }

    override fun onStickerDeleted(sticker: StickerStyle) {
        Log.d(editor.logTag, "onStickerDeleted")
        editor.binding?.viewPager?.scrollEnabled = true
        resetEditor(true)
        record(ActionOptions.REMOVE, null, sticker)
    }

    override fun onStickerDragFinished(sticker: StickerStyle, f: PointF) {
        editor.binding?.viewPager?.scrollEnabled = true
        Log.d(editor.logTag, "onStickerDragFinished")
        record(ActionOptions.MOVE, null, sticker, f)
    }

    override fun onStickerTouchedDown(sticker: StickerStyle) {
        // The pager does not swipe while a sticker is held, so a drag moves the sticker.
        editor.binding?.viewPager?.scrollEnabled = false
        Log.d(editor.logTag, "onStickerTouchedDown")
    }

    override fun onStickerTouchUp(sticker: StickerStyle) {}

    override fun onStickerZoomEnded(sticker: StickerStyle) {
        Log.d(editor.logTag, "onStickerZoomFinished")
    }

    override fun onStickerDoubleTapped(sticker: StickerStyle) {
        if (sticker is TextSticker) {
            BCardEditorActivity.showTextEditor(editor, sticker)
        }
    }

    override fun onStickerChanged(sticker: StickerStyle) {
        editor.frontCard?.let { editor.updateCardSelection(it, false, false) }
        when (sticker) {
            is TextSticker -> {
                editor.cardTextModel = sticker
                // A second tap on the selected text opens its editor; a new one shows its options.
                if (editor.activePanel != null && editor.activePanel == sticker) {
                    BCardEditorActivity.showTextEditor(editor, sticker)
                } else {
                    editor.bindStickerOptions(sticker)
                }
                editor.activePanel = sticker
            }
            is DrawableSticker -> if (sticker.editable) editor.showStickerEditor(sticker) else resetEditor(false)
            else -> resetEditor(false)
        }
    }

    override fun onStickerReplaced(oldSticker: StickerStyle, newSticker: StickerStyle, addHistory: Boolean) {
        if (oldSticker is TextSticker && newSticker is TextSticker) {
            editor.updateQrPreview(true)
        }
        if (addHistory) {
            record(ActionOptions.EDIT, oldSticker, newSticker)
        }
    }

    override fun onStickerFlipped(sticker: StickerStyle, isVertical: Boolean) {
        record(if (isVertical) ActionOptions.V_FLIP else ActionOptions.H_FLIP, null, sticker)
    }

    override fun enableScroll() {
        editor.binding?.viewPager?.scrollEnabled = true
    }
}
