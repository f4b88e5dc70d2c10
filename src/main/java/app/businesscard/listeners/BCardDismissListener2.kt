/*
 * Records the picked color as an undoable background change when the editor's color dialog is
 * dismissed. The color waits in activity.selectedColor, and the value of mode decides whether it
 * is read at all. When it is read, the current image's transforms and the current background
 * model's filter values go into one snapshot, which is pushed onto the activity's undo list. The
 * layout check then runs last on every path.
 */
package app.businesscard.listeners

import android.content.DialogInterface
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import app.cardmodel.CardActionModel

// Dismiss listeners for the business card editor.
// Mode 0: if a color was picked, records a REPLACE action carrying the current
//   image's transform and filter values plus the picked color, then clears the pick.
// Any other mode: only restores the editor layout.
class BCardDismissListener2(
    private val activity: BCardEditorActivity,
    private val mode: Int,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        when (mode) {
            0 -> {
                val selectedColor = activity.selectedColor
                // A null color means nothing was picked, so no action is recorded and only the
                // layout check below runs.
                if (selectedColor != null) {
                    val background = activity.currentImage()
                    // A flip is read from a scale of exactly -1.0f. A null image compares unequal,
                    // so both flags come out false when there is no image.
                    val flippedY = background?.scaleY == -1.0f
                    val background2 = activity.currentImage()
                    val flippedX = background2?.scaleX == -1.0f
                    // Redo history is cleared before the new action is pushed, so a later redo
                    // cannot replay steps made before this change.
                    activity.redoActions.clear()
                    activity.undoActions.add(
                        CardActionModel(
                            activity.cardType,
                            ActionOptions.REPLACE,
                            bgModel = BCardBGModel(
                                rotation = (activity.currentImage()?.rotation ?: 0.0f),
                                brightness = activity.currentBgModel().brightness,
                                opacity = (activity.currentImage()?.alpha ?: 1.0f),
                                contrast = activity.currentBgModel().contrast,
                                warm = activity.currentBgModel().warm,
                                saturation = activity.currentBgModel().saturation,
                                scaleZoom = (activity.currentImage()?.scaleX ?: 1.0f),
                                isVerticalFlip = flippedY,
                                isHorizontalFlip = flippedX,
                                firstColor = selectedColor,
                            ),
                        )
                    )
                    activity.updateUndoRedoState()
                    // Clearing the pick makes sure that a second dismiss with no new selection
                    // records nothing.
                    activity.selectedColor = null
                }
                // This runs whether or not an action was recorded, so the layout is restored on
                // every dismiss in mode 0.
                activity.checkConstraintLayout()
            }
            else -> {
                activity.checkConstraintLayout()
            }
        }
    }

}
