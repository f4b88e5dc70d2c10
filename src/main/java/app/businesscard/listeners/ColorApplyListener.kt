/*
 * Reacts to color picks for the card background. Each pick is made opaque, turned into a "#RRGGBB"
 * string and stored in either the start or the end slot of Ref cells shared with the caller, so
 * both sides see the same values. When the picker allows it, the listener previews the colors on a
 * swatch view, pushes an undo entry and repaints the activity's background image with a flat color
 * or a two-stop gradient. A reset unlocks the bottom sheet and clears the selection in both item
 * lists.
 */
package app.businesscard.listeners

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import app.cardmodel.CardActionModel
import app.ui.LayoutItemDelegate
import app.editor.EditorController
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.example.colorpicker.Testing.SatValPicker
import picker.ColorChangeCallback
import kotlin.jvm.internal.Ref

/**
 * The checks below treat null or "-1" in a hex cell as an unset slot.
 */
class ColorApplyListener(
    val editorController: EditorController,
    val useGradientRef: Ref.BooleanRef,
    val startHexRef: Ref.ObjectRef<String?>,
    val endHexRef: Ref.ObjectRef<String?>,
    val colorPicker: SatValPicker,
    val startHexView: TextView,
    val isSolidRef: Ref.BooleanRef,
    val endHexView: TextView,
    val backgroundView: View,
    val activity: BCardEditorActivity,
    val startPosRef: Ref.FloatRef,
    val endPosRef: Ref.FloatRef,
    val firstItems: ArrayList<BusinessQrItemModule>,
    val firstAdapter: LayoutItemDelegate,
    val secondItems: ArrayList<BusinessQrItemModule>,
    val secondAdapter: LayoutItemDelegate
) : ColorChangeCallback {

    override fun onColorChanged(color: Int) {
        // Dragging stays off from the first pick until onColorReset turns it back on.
        editorController.getSheetBehavior().isDraggable = false

        // Alpha is forced to 255, so 0x80123456 becomes 0xFF123456. Integer.toHexString gives
        // "ff123456", and removing the leading "ff" leaves "123456", which is always six digits.
        val finalColor = Color.argb(
            255,
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
        // Drop the alpha prefix to keep only RRGGBB
        var hexValue = Integer.toHexString(finalColor).removePrefix("ff")

        val hsv = FloatArray(3)
        Color.colorToHSV(finalColor, hsv)

        // When the gradient flag is set, the pick fills the start slot; otherwise it fills the end
        // slot. The other slot keeps its previous value.
        if (useGradientRef.element) {
            startHexRef.element = "#$hexValue"
        } else {
            endHexRef.element = "#$hexValue"
        }

        // canUpdateHexVal gates every view and history change below. When it is false, the pick
        // only updates the hex cell, and the flag is set back to true at the end, so just one
        // callback is skipped.
        activity.let { cappEditorActivity ->
            if (colorPicker.canUpdateHexVal) {
                startHexRef.element?.let { startHexView.text = it }

                // In solid mode, the end swatch and the preview background are left untouched.
                if (!isSolidRef.element) {
                    endHexRef.element?.let { endHexView.text = it }

                    // Both slots must hold a real color for the two-stop preview; otherwise the
                    // preview falls back to a flat fill.
                    val isNormalGradient =
                        startHexRef.element != null && endHexRef.element != null &&
                                startHexRef.element != "-1" && endHexRef.element != "-1"

                    backgroundView.apply {
                        if (isNormalGradient) {
                            background = cappEditorActivity.createGradientBackground(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                Color.parseColor(startHexRef.element),
                                Color.parseColor(endHexRef.element)
                            )
                            // Clipping to the background outline makes the view follow the shape
                            // of the gradient drawable.
                            clipToOutline = true
                            outlineProvider = ViewOutlineProvider.BACKGROUND
                        } else {
                            // At most one slot is valid in this branch, so whichever slot holds a
                            // color fills the view.
                            if (startHexRef.element != null && startHexRef.element != "-1") {
                                setBackgroundColor(Color.parseColor(startHexRef.element))
                            }
                            if (endHexRef.element != null && endHexRef.element != "-1") {
                                setBackgroundColor(Color.parseColor(endHexRef.element))
                            }
                        }
                    }
                }

                // Each recorded edit empties the redo list before a new REPLACE entry is pushed
                // onto the undo list.
                cappEditorActivity.redoActions.clear()
                // Solid mode records only the picked color and clears any image before painting
                // the background image flat.
                if (isSolidRef.element) {
                    cappEditorActivity.undoActions.add(
                        CardActionModel(
                            cardType = cappEditorActivity.getCardType(),
                            action = ActionOptions.REPLACE,
                            bgModel = BCardBGModel(firstColor = finalColor)
                        )
                    )

                    cappEditorActivity.getBackgroundImage()?.let { cappEditorActivity.clearImage(it, false) }
                    cappEditorActivity.getBackgroundImage()?.setBackgroundColor(finalColor)
                } else {
                    // In gradient mode, the undo entry holds both stops only when both slots are
                    // valid. Otherwise it keeps just the picked color, and the start slot is
                    // painted flat.
                    if (useGradientRef.element) {
                        if (startHexRef.element != null &&
                            endHexRef.element != null &&
                            startHexRef.element != "-1" &&
                            endHexRef.element != "-1"
                        ) {
                            cappEditorActivity.undoActions.add(
                                CardActionModel(
                                    cardType = cappEditorActivity.getCardType(),
                                    action = ActionOptions.REPLACE,
                                    bgModel = BCardBGModel(
                                        firstColor = Color.parseColor(startHexRef.element),
                                        secondColor = Color.parseColor(endHexRef.element),
                                    )
                                )
                            )
                            // Unlike the left-to-right preview, the real background also takes the
                            // start and end positions from the shared float cells.
                            cappEditorActivity.getBackgroundImage()?.let {
                                BCardEditorActivity.setCustomGradientBackground(
                                    it,
                                    Color.parseColor(startHexRef.element),
                                    Color.parseColor(endHexRef.element),
                                    startPosRef.element,
                                    endPosRef.element
                                )
                            }
                        } else {
                            cappEditorActivity.undoActions.add(
                                CardActionModel(
                                    cardType = cappEditorActivity.getCardType(),
                                    action = ActionOptions.REPLACE,
                                    bgModel = BCardBGModel(firstColor = finalColor)
                                )
                            )
                            cappEditorActivity.getBackgroundImage()?.setBackgroundColor(Color.parseColor(startHexRef.element))
                        }
                    } else {
                        // With the flag off, the pick went into the end slot, so only the start
                        // slot is checked. A valid start gives a two-stop entry; otherwise only
                        // the end color is recorded and painted.
                        if (startHexRef.element != null && startHexRef.element != "-1") {
                            cappEditorActivity.undoActions.add(
                                CardActionModel(
                                    cardType = cappEditorActivity.getCardType(),
                                    action = ActionOptions.REPLACE,
                                    bgModel = BCardBGModel(
                                        firstColor = Color.parseColor(startHexRef.element),
                                        secondColor = Color.parseColor(endHexRef.element),
                                    )
                                )
                            )

                            cappEditorActivity.getBackgroundImage()?.let {
                                BCardEditorActivity.setCustomGradientBackground(
                                    it,
                                    Color.parseColor(startHexRef.element),
                                    Color.parseColor(endHexRef.element),
                                    startPosRef.element,
                                    endPosRef.element
                                )
                            }
                        } else {
                            cappEditorActivity.undoActions.add(
                                CardActionModel(
                                    cardType = cappEditorActivity.getCardType(),
                                    action = ActionOptions.REPLACE,
                                    bgModel = BCardBGModel(firstColor = Color.parseColor(endHexRef.element))
                                )
                            )
                            cappEditorActivity.getBackgroundImage()?.setBackgroundColor(Color.parseColor(endHexRef.element))
                        }
                    }
                }
            }
            // History state is refreshed after every pick, including picks where canUpdateHexVal
            // was false.
            activity.updateHistoryState()
            colorPicker.canUpdateHexVal = true
        }
    }

    /**
     * Unlocks sheet dragging and clears the selected flag on every item in both lists. It then
     * redraws both adapters and refreshes the active card's selection if there is one.
     */
    override fun onColorReset() {
        editorController.getSheetBehavior().isDraggable = true

        for (pos in 0 until firstItems.size) {
            firstItems[pos].setSelected(false)
        }
        firstAdapter.notifyDataSetChanged()

        for (pos in 0 until secondItems.size) {
            secondItems[pos].setSelected(false)
        }
        secondAdapter.notifyDataSetChanged()

        activity.activeCardView?.let { activity.updateCardSelection(it, true, false) }
    }
}
