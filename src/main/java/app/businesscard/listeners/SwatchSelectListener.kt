/*
 * Applies a picked color straight to the card's background image as a flat opaque color and shows
 * its "#RRGGBB" text, with no gradient or undo handling. Picks lock sheet dragging; a reset
 * unlocks it, clears the selection in both item lists and sets the sheet state.
 */
package app.businesscard.listeners

import android.graphics.Color
import android.widget.TextView
import app.ui.LayoutItemDelegate
import app.editor.EditorController
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import com.example.colorpicker.Testing.SatValPicker
import picker.ColorChangeCallback

class SwatchSelectListener(
    val editorController: EditorController,
    val editorActivity: BCardEditorActivity,
    val colorPicker: SatValPicker,
    val hexText: TextView,
    val firstItems: ArrayList<BusinessQrItemModule>,
    val firstAdapter: LayoutItemDelegate,
    val secondItems: ArrayList<BusinessQrItemModule>,
    val secondAdapter: LayoutItemDelegate
) : ColorChangeCallback {

    override fun onColorChanged(color: Int) {
        editorController.getSheetBehavior().isDraggable = false

        // For example, 0x7F00AA55 becomes 0xFF00AA55 and is shown as "#00aa55".
        val finalColor = Color.argb(
            255,
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
        editorActivity.selectedColor = finalColor

        // Drop the alpha prefix to keep only RRGGBB
        var hexValue = Integer.toHexString(finalColor).removePrefix("ff")

        val hsv = FloatArray(3)
        Color.colorToHSV(finalColor, hsv)

        // A false canUpdateHexVal skips the text and background change for one pick only, since
        // the flag is set back to true right after.
        if (colorPicker.canUpdateHexVal) {
            hexValue = "#$hexValue"
            hexText.text = hexValue

            editorActivity.getBackgroundImage()?.let { v ->
                editorActivity.clearImage(v, false)
            }
            editorActivity.getBackgroundImage()?.setBackgroundColor(finalColor)
        }
        colorPicker.canUpdateHexVal = true
    }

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

        editorController.getSheetBehavior().setState(6)
    }
}
