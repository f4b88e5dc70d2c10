/*
 * Handles a tap on a palette item for the card background. An item whose firstColor is -1 clears
 * the selection in both lists and shows the placeholder and the second panel in place of the
 * first. Any other item becomes the only selected entry of the first list and deselects the second
 * list. When its color resolves, that color is recorded as a REPLACE undo step and then painted
 * onto the active image. The panel Refs may be empty, and then the ?. calls skip the visibility
 * change.
 */
package app.businesscard.listeners

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.cardmodel.CardActionModel
import app.editor.EditorController
import app.ui.LayoutItemDelegate
import colors.ColorUtils
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import kotlin.jvm.internal.Ref

/**
 * Used as an (item, index) callback. The index is compared against positions in firstItems to pick
 * the single selected entry, so an index outside that range leaves none selected.
 */
class ColorSelectHandler(
    private val firstItems: ArrayList<BusinessQrItemModule>,
    private val firstAdapter: LayoutItemDelegate,
    private val secondItems: ArrayList<BusinessQrItemModule>,
    private val secondAdapter: LayoutItemDelegate,
    private val placeholderView: ImageView,
    private val firstPanelRef: Ref.ObjectRef<ConstraintLayout>,
    private val secondPanelRef: Ref.ObjectRef<ConstraintLayout>,
    private val activity: BCardEditorActivity,
    private val dialog: EditorController
) : (BusinessQrItemModule, Int) -> Unit {

    override fun invoke(item: BusinessQrItemModule, index: Int) {
        if (item.firstColor != null && item.firstColor == -1) {
            // Deselect both lists, clear selection and show placeholder.
            for (i in firstItems.indices) firstItems[i].setSelected(false)
            firstAdapter.notifyDataSetChanged()
            for (i in secondItems.indices) secondItems[i].setSelected(false)
            secondAdapter.notifyDataSetChanged()

            placeholderView.visibility = View.VISIBLE
            firstPanelRef.element?.visibility = View.GONE
            secondPanelRef.element?.visibility = View.VISIBLE
        } else {
            // Update selection state in the palette list.
            for (i in firstItems.indices) firstItems[i].setSelected(i == index)
            firstAdapter.notifyDataSetChanged()
            for (i in secondItems.indices) secondItems[i].setSelected(false)
            secondAdapter.notifyDataSetChanged()

            activity.activeImage()?.let { activity.clearImage(it, false) }
            val colorValue = item.firstColor?.let { ColorUtils.resolveColor(activity, it) }
            // A flip is detected only by a scale of exactly -1. For example, scaleY -1 with scaleX
            // 1 gives vFlip true and hFlip false. With no active image, both flags are false.
            val vFlip = activity.activeImage()?.scaleY == -1f
            val hFlip = activity.activeImage()?.scaleX == -1f

            // If the color does not resolve, no undo entry is made and the background stays as it
            // was, but the sheet state below is still set. A new action first empties the redo
            // stack, so redo cannot replay steps from a branch that this action replaces.
            colorValue?.toInt()?.let { col ->
                activity.redoActions.clear()
                // The snapshot falls back to rotation 0, opacity 1 and zoom 1 when there is no
                // active image. Brightness, saturation, contrast and warm are taken from the
                // activity's current bgModel.
                activity.undoActions.add(
                    CardActionModel(
                        cardType = activity.getCardType(),
                        action = ActionOptions.REPLACE,
                        bgModel = BCardBGModel(
                            rotation = activity.activeImage()?.rotation ?: 0f,
                            brightness = activity.bgModel().brightness,
                            opacity = activity.activeImage()?.alpha ?: 1f,
                            saturation = activity.bgModel().saturation,
                            scaleZoom = activity.activeImage()?.scaleX ?: 1f,
                            isVerticalFlip = vFlip,
                            isHorizontalFlip = hFlip,
                            firstColor = col,
                            contrast = activity.bgModel().contrast,
                            warm = activity.bgModel().warm
                        )
                    )
                )
                activity.refreshUndoRedo()
                activity.activeImage()?.setBackgroundColor(col)
            }
            dialog.behavior.setState(6)
        }
    }
}
