/*
 * Handles taps on the editor's flip buttons, with one listener per button and an index choosing
 * what the tap does. Indexes 0, 1, 4 and any other value flip the editor's active image. Each of
 * those also stores the flag in the background model, pushes a CardActionModel onto the undo stack
 * after clearing the redo stack, and refreshes the card. Indexes 2 and 3 rebuild the current text
 * sticker as a new TextSticker, flip the old one in the front sticker view and swap the new one
 * in. Every branch first toggles the shared Ref.BooleanRef and then styles the button as selected
 * or unselected from its new value.
 */
package app.businesscard.listeners

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.cardmodel.CardActionModel
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import kotlin.jvm.internal.Ref
import sticker.TextSticker

/**
 * state is a Boolean box held by reference, so the code that creates several listeners can share
 * one flip flag with them. index picks the branch in onClick, and button is the view restyled
 * after each toggle.
 */
class CardOptionClickListener(
    @JvmField val state: Ref.BooleanRef,
    @JvmField val editor: BCardEditorActivity,
    @JvmField val button: TextView,
    @JvmField val index: Int,
) : View.OnClickListener {
    /**
     * Each call toggles the flag exactly once, so two taps bring the flag and the button back to
     * their starting look. The v parameter is ignored, and all styling targets button.
     */
    override fun onClick(v: View?) {
        when (index) {
            // Vertical flip of the background image
            0 -> {
                // Toggling first lets the flip call, the model flag, the undo entry and the button
                // style all read the same new value. For example, false becomes true, the image is
                // flipped, isVerticalFlip is set true and the button turns selected.
                state.element = !state.element
                // With no active image the flip is skipped, but the model flag, undo entry and
                // refresh below still run.
                editor.activeImage()?.let { BCardEditorActivity.flipVertical(it, state.element) }
                editor.bgModel().isVerticalFlip = state.element
                // Clearing redo before pushing keeps the usual undo/redo rule: once a new action
                // is recorded, actions undone earlier can no longer be redone.
                editor.redoActions.clear()
                // The undo entry holds a fresh BCardBGModel that sets only the new vertical flag,
                // leaving its other constructor arguments at their defaults.
                editor.undoActions.add(
                    CardActionModel(
                        cardType = editor.cardType(),
                        action = ActionOptions.V_FLIP,
                        bgModel =
                        BCardBGModel(
                            isVerticalFlip = state.element,
                        ),
                    ),
                )
                // The refresh comes after both the model and the undo stack are updated, so the
                // redrawn card sees the new flag.
                editor.refreshCard()
                // Selected style is the select background, primary-colour text and a primary tint
                // on the compound drawables. The else branch restores the unselect background,
                // black text and the ic tint.
                if (state.element) {
                    button.background = editor.resources.getDrawable(R.drawable.ic_business_select)
                    button.setTextColor(editor.resources.getColor(R.color.primaryColor_new))
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.primaryColor_new))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                } else {
                    button.background = editor.resources.getDrawable(R.drawable.ic_unselect)
                    button.setTextColor(Color.BLACK)
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.ic))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                }
            }

            // Horizontal flip of the background image
            1 -> {
                state.element = !state.element
                editor.activeImage()?.let { BCardEditorActivity.flipHorizontal(it, state.element) }
                editor.bgModel().isHorizontalFlip = state.element
                editor.redoActions.clear()
                editor.undoActions.add(
                    CardActionModel(
                        cardType = editor.cardType(),
                        action = ActionOptions.H_FLIP,
                        bgModel =
                        BCardBGModel(
                            isHorizontalFlip = state.element,
                        ),
                    ),
                )
                editor.refreshCard()
                if (state.element) {
                    button.background = editor.resources.getDrawable(R.drawable.ic_business_select)
                    button.setTextColor(editor.resources.getColor(R.color.primaryColor_new))
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.primaryColor_new))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                    // This branch also sets the tint directly on the left compound drawable. The
                    // safe calls skip this step when that slot holds no drawable.
                    button.compoundDrawables?.get(0)?.setTint(ContextCompat.getColor(editor, R.color.primaryColor_new))
                } else {
                    button.background = editor.resources.getDrawable(R.drawable.ic_unselect)
                    button.setTextColor(Color.BLACK)
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.ic))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                }
            }

            // Flip of the text sticker: a copy replaces the flipped original
            2 -> {
                // Here the flag only decides the button style; flipSticker on the front sticker
                // view does the flip itself.
                state.element = !state.element
                // Copies text, size, style id, font, background colour and opacity, text colour,
                // letter and line spacing, and transform from the current sticker. cardTextModel
                // must be non-null, or the !! throws a NullPointerException.
                val newSticker =
                    TextSticker(editor, editor.cardTextModel!!.text, editor.cardTextModel!!.textSize).apply {
                        styleId = editor.cardTextModel!!.styleId
                        applyFont(editor.cardTextModel!!.font)
                        applyBackground(
                            editor.cardTextModel!!.backgroundColor,
                            editor.cardTextModel!!.backgroundOpacity,
                        )
                        applyColor(editor.cardTextModel!!.textColor)
                        applyLetterSpacing(editor.cardTextModel!!.letterSpacing)
                        applyLineSpacing(editor.cardTextModel!!.lineSpacing)
                        transform = editor.cardTextModel!!.transform
                    }
                // The old sticker is flipped with argument 0 before the swap, while case 3 passes
                // 1. The new sticker is refreshed and then replaces the old one.
                editor.frontStickerView?.flipSticker(editor.cardTextModel!!, 0)
                newSticker.refresh()
                editor.replaceSticker(editor.cardTextModel!!, newSticker, true)
                // Pointing cardTextModel at the new sticker makes the next tap copy from it, not
                // from the sticker just replaced. Unlike the background branches, this one pushes
                // nothing onto undoActions and leaves redoActions as is.
                editor.cardTextModel = newSticker
                if (state.element) {
                    button.background = editor.resources.getDrawable(R.drawable.ic_business_select)
                    button.setTextColor(editor.resources.getColor(R.color.primaryColor_new))
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.primaryColor_new))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                } else {
                    button.background = editor.resources.getDrawable(R.drawable.ic_unselect)
                    button.setTextColor(Color.BLACK)
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.ic))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                }
            }

            // Same rebuild-and-replace sequence as index 2. It differs only in passing 1 to
            // flipSticker and, when selected, in directly tinting the left compound drawable.
            3 -> {
                state.element = !state.element
                val newSticker =
                    TextSticker(editor, editor.cardTextModel!!.text, editor.cardTextModel!!.textSize).apply {
                        styleId = editor.cardTextModel!!.styleId
                        applyFont(editor.cardTextModel!!.font)
                        applyBackground(
                            editor.cardTextModel!!.backgroundColor,
                            editor.cardTextModel!!.backgroundOpacity,
                        )
                        applyColor(editor.cardTextModel!!.textColor)
                        applyLetterSpacing(editor.cardTextModel!!.letterSpacing)
                        applyLineSpacing(editor.cardTextModel!!.lineSpacing)
                        transform = editor.cardTextModel!!.transform
                    }
                editor.frontStickerView?.flipSticker(editor.cardTextModel!!, 1)
                newSticker.refresh()
                editor.replaceSticker(editor.cardTextModel!!, newSticker, true)
                editor.cardTextModel = newSticker
                if (state.element) {
                    button.background = editor.resources.getDrawable(R.drawable.ic_business_select)
                    button.setTextColor(editor.resources.getColor(R.color.primaryColor_new))
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.primaryColor_new))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                    button.compoundDrawables?.get(0)?.setTint(ContextCompat.getColor(editor, R.color.primaryColor_new))
                } else {
                    button.background = editor.resources.getDrawable(R.drawable.ic_unselect)
                    button.setTextColor(Color.BLACK)
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.ic))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                }
            }

            // Identical to index 0. CardSideInflateListener gives this index to the front text
            // panel's vertical button, while 0 goes to the QR panel.
            4 -> {
                state.element = !state.element
                editor.activeImage()?.let { BCardEditorActivity.flipVertical(it, state.element) }
                editor.bgModel().isVerticalFlip = state.element
                editor.redoActions.clear()
                editor.undoActions.add(
                    CardActionModel(
                        cardType = editor.cardType(),
                        action = ActionOptions.V_FLIP,
                        bgModel =
                        BCardBGModel(
                            isVerticalFlip = state.element,
                        ),
                    ),
                )
                editor.refreshCard()
                if (state.element) {
                    button.background = editor.resources.getDrawable(R.drawable.ic_business_select)
                    button.setTextColor(editor.resources.getColor(R.color.primaryColor_new))
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.primaryColor_new))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                } else {
                    button.background = editor.resources.getDrawable(R.drawable.ic_unselect)
                    button.setTextColor(Color.BLACK)
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.ic))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                }
            }

            else -> {
                // Reached for index 5 and any other value, and identical to index 1, including the
                // direct tint on the left drawable. The front text panel's horizontal button uses
                // 5.
                state.element = !state.element
                editor.activeImage()?.let { BCardEditorActivity.flipHorizontal(it, state.element) }
                editor.bgModel().isHorizontalFlip = state.element
                editor.redoActions.clear()
                editor.undoActions.add(
                    CardActionModel(
                        cardType = editor.cardType(),
                        action = ActionOptions.H_FLIP,
                        bgModel =
                        BCardBGModel(
                            isHorizontalFlip = state.element,
                        ),
                    ),
                )
                editor.refreshCard()
                if (state.element) {
                    button.background = editor.resources.getDrawable(R.drawable.ic_business_select)
                    button.setTextColor(editor.resources.getColor(R.color.primaryColor_new))
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.primaryColor_new))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                    button.compoundDrawables?.get(0)?.setTint(ContextCompat.getColor(editor, R.color.primaryColor_new))
                } else {
                    button.background = editor.resources.getDrawable(R.drawable.ic_unselect)
                    button.setTextColor(Color.BLACK)
                    val cSL = ColorStateList.valueOf(ContextCompat.getColor(editor, R.color.ic))
                    TextViewCompat.setCompoundDrawableTintList(button, cSL)
                }
            }
        }
    }
}
