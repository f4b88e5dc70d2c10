/*
 * Handles taps on a list of background tiles in the business-card editor. Index 0 opens the color
 * picker, and any other tile applies a background to the active image. A tile whose two colors are
 * both white clears the background and resets the image to a plain fill. Any other tile gets a
 * two-color gradient. Both background branches update the selection flags in the two tile lists,
 * record an undoable REPLACE action and then refresh the undo/redo state.
 */
package app.businesscard.listeners

import android.graphics.Color
import app.ui.LayoutItemDelegate
import app.cardmodel.CardActionModel
import app.editor.EditorController
import androidx.core.content.ContextCompat.getColor
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import kotlin.jvm.internal.Ref

/**
 * The lists and their adapters are shared with the activity, so selection changes here show up in
 * both lists after notifyDataSetChanged. tilesAdapter is a Ref, so its element is read at tap time
 * and may be set after construction.
 */
class ModuleSelectListener(
    val activity: BCardEditorActivity,
    val ZERO: ArrayList<BusinessQrItemModule>,
    val filteredData: LayoutItemDelegate,
    val secondaryModules: ArrayList<BusinessQrItemModule>,
    val secondaryAdapter: LayoutItemDelegate,
    val tilesAdapter: Ref.ObjectRef<EditorController>,
    val mode: Int = 1
) : Function2<Any?, Int, Unit> {

    override fun invoke(item: Any?, index: Int) {
        // The item must be a BusinessQrItemModule, or the cast throws ClassCastException.
        val module = item as BusinessQrItemModule
        // The active image is cleared through clearImage before any branch runs, including the
        // picker branch.
        activity.activeImage()?.let { activity.clearImage(it, false) }

        if (index == 0) {
            // The picker slot changes no selection and adds no undo entry.
            BCardEditorActivity.showColorPickerDialog(activity, false, 1)
        } else {

            // both colors white: reset the panel to the plain background
            val faded = module.firstColor == Color.WHITE && module.secondColor == Color.WHITE
            if (faded) {

                // deselect primary
                for (i in ZERO.indices) {
                    val qrItemData = ZERO[i]
                    qrItemData.selected = false
                }
                // The adapter redraws only after every flag is set, so the list changes in one
                // refresh.
                filteredData.notifyDataSetChanged()

                // deselect secondary
                for (i in secondaryModules.indices) {
                    val status = secondaryModules[i]
                    status.selected = false
                }
                secondaryAdapter.notifyDataSetChanged()

                // With no active image both flips compare null to -1f and come out false, while
                // rotation, opacity and zoom fall back to 0, 1 and 1.
                val flipX = activity.activeImage()?.scaleY == -1f
                val flipY = activity.activeImage()?.scaleX == -1f

                // A new action makes the old redo history stale, so it is emptied before the undo
                // entry is pushed.
                activity.redoActions.clear()

                // The entry keeps the image's current transform and the bgModel adjustments, but
                // its color is white, matching the reset applied below.
                activity.undoActions.add(
                    CardActionModel(
                        activity.cardType, ActionOptions.REPLACE, bgModel = BCardBGModel(
                            rotation = activity.activeImage()?.rotation ?: 0f,
                            brightness = activity.bgModel().brightness,
                            opacity = activity.activeImage()?.alpha
                                ?: 1f,
                            contrast = activity.bgModel().contrast,
                            warm = activity.bgModel().warm,
                            saturation = activity.bgModel().saturation,
                            scaleZoom = activity.activeImage()?.scaleX
                                ?: 1f,
                            isVerticalFlip = flipX,
                            isHorizontalFlip = flipY,
                            firstColor = activity.resources.getColor(R.color.white)
                        )
                    )
                )
                activity.refreshUndoRedo()
                activity.activeCardView?.background = null
                activity.activeImage()?.setBackgroundColor(
                    activity.resources.getColor(R.color.freeStyleBackground)
                )

            } else {

                // select the tapped primary item
                for (i in ZERO.indices) {
                    val status = ZERO[i]
                    // Exactly one tile in the primary list ends up selected. For example, tapping
                    // index 3 sets only ZERO[3].selected to true.
                    status.selected =
                        i == index
                }
                filteredData.notifyDataSetChanged()

                // deselect secondary
                for (i in secondaryModules.indices) {
                    val status = secondaryModules[i]
                    status.selected = false
                }
                secondaryAdapter.notifyDataSetChanged()

                // Each tile color is resolved as a color resource through ContextCompat, and a
                // null id stays null in the undo entry.
                val firstColor = module.firstColor?.let { getColor(activity, it) }
                val secondColor = module.secondColor?.let { getColor(activity, it) }

                // isVerticalFlip comes from scaleY being -1 and isHorizontalFlip from scaleX being
                // -1.
                val flipX = activity.activeImage()?.scaleY == -1f
                val flipY = activity.activeImage()?.scaleX == -1f

                activity.redoActions.clear()
                activity.undoActions.add(
                    CardActionModel(
                        activity.cardType, ActionOptions.REPLACE, bgModel = BCardBGModel(
                            rotation = activity.activeImage()?.rotation ?: 0f,
                            brightness = activity.bgModel().brightness,
                            opacity = activity.activeImage()?.alpha
                                ?: 1f,
                            contrast = activity.bgModel().contrast,
                            warm = activity.bgModel().warm,
                            saturation = activity.bgModel().saturation,
                            scaleZoom = activity.activeImage()?.scaleX
                                ?: 1f,
                            isVerticalFlip = flipX,
                            isHorizontalFlip = flipY,
                            firstColor = firstColor,
                            secondColor = secondColor
                        )
                    )
                )

                // Undo/redo is refreshed after the push so the new entry is shown.
                activity.refreshUndoRedo()

                activity.activeImage()?.let {
                    BCardEditorActivity.setCustomGradientBackground(it, firstColor, secondColor, 0f, 100f)
                }
            }
        }
        // This runs after every branch, the picker slot included, and reads the element current at
        // tap time.
        tilesAdapter.element.getBehavior().setState(6)
    }

}
