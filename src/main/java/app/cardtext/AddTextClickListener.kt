/*
 * Handles both buttons of the add-text dialog. Mode 0 applies the typed text, and any other mode
 * cancels through the dialog's editorHost. On apply, the text is read from the dialog's edit text.
 * When it is non-empty and a host is set, it is either added to the editor activity as a new card
 * text item (kind 22) or used to replace the target sticker with a restyled copy. Every path ends
 * by passing the edit text to WaterfallResultProvider.hideKeyboard and dismissing the dialog, so
 * the dialog closes even when nothing was applied.
 */
package app.cardtext

import android.text.Layout
import android.view.View
import app.cardmodel.CardTextModel
import app.editor.EditorController
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.CardType
import com.facebook.appevents.WaterfallResultProvider
import colors.ColorUtils
import sticker.TextSticker

/**
 * The mode is fixed at construction: AddTextDialogFragment builds one listener with 0 for the done
 * view and one with 1 for the back view.
 */
class AddTextClickListener(val dialog: AddTextDialogFragment, val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (mode == 0) {
            val textEditTextStr: String = dialog.addTextEditText.text.toString()
            // Empty text or a null host skips the edit entirely but still falls through to closing
            // the dialog below.
            if (textEditTextStr.isNotEmpty() && dialog.editorHost != null) {
                dialog.editorHost?.let {
                    when (it.kind) {
                        // add the entered text as a new item on the visible card side
                        22 -> {
                            if (textEditTextStr != "") {
                                val editorActivity = it.host as BCardEditorActivity
                                // Pager page 0 gives FRONT; any other page, or a null binding or
                                // pager, gives BACK, because null != 0 is true.
                                val cardType =
                                    if (editorActivity.binding?.viewPager?.currentItem != 0) CardType.BACK else CardType.FRONT
                                // The new model starts with the accent colour, three false flags,
                                // 0, size 20.0f, centred alignment and -1.0f for both trailing
                                // values; the two trailing true arguments go to addSticker as
                                // given.
                                editorActivity.addSticker(
                                    CardTextModel(
                                        cardType,
                                        textEditTextStr,
                                        ColorUtils.getColor(editorActivity, R.color.colorAccent),
                                        false,
                                        false,
                                        false,
                                        0,
                                        20.0f,
                                        Layout.Alignment.ALIGN_CENTER,
                                        -1.0f,
                                        -1.0f
                                    ), true, true
                                )
                                // For kind 22 the target must be an EditorController, and it is
                                // dismissed only after the text has been added.
                                val editorController = it.target as EditorController
                                editorController.dismiss()
                            }
                        }

                        // replace the edited sticker with a copy holding the new text
                        else -> {
                            if (textEditTextStr != "") {
                                // Any kind other than 22 expects the target to be a TextSticker
                                // and the host to be a BCardEditorActivity, otherwise these casts
                                // throw.
                                val sticker = it.target as TextSticker
                                val textSize = sticker.textSize
                                val editorActivity = it.host as BCardEditorActivity
                                // Only the text changes: size, alignment, colour, line spacing,
                                // stroke, opacity and typeface are copied from the old sticker,
                                // and resizeText runs after all of them are set.
                                val newSticker = TextSticker(
                                    editorActivity, textEditTextStr, textSize
                                )
                                newSticker.textAlign = sticker.textAlign
                                newSticker.setTextColor(sticker.textColor)
                                newSticker.setLineSpacing(sticker.lineSpacingAdd, sticker.lineSpacingMult)
                                newSticker.setStrokeWidth(sticker.strokeWidth)
                                newSticker.setStrokeColor(sticker.strokeColor)
                                newSticker.setOpacity(sticker.opacity)
                                newSticker.typeface = sticker.typeface
                                newSticker.resizeText()
                                val maxTextSize: Int = BCardEditorActivity.ZERO
                                // Options are bound to the new sticker before replaceSticker puts
                                // it in the old one's place.
                                editorActivity.bindStickerOptions(newSticker)
                                editorActivity.replaceSticker(sticker, newSticker, true)
                            }
                        }

                    }
                }
            }
            WaterfallResultProvider.hideKeyboard(dialog.addTextEditText)
            dialog.dismiss()
        } else {
            // The cancel path never reads the text, and a null editorHost just skips cancel.
            val editorController = dialog.editorHost
            editorController?.cancel()
            WaterfallResultProvider.hideKeyboard(dialog.addTextEditText)
            dialog.dismiss()

        }
    }

}
