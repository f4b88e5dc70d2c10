/*
 * Reacts to a tap on a color option in the business card editor. It either applies the activity's
 * pending color to the QR sticker and swaps panels, or it dismisses the editor dialog. The sticker
 * and both panels are held in Ref holders shared with other listeners, so reassigning
 * stickerRef.element here is how those listeners see the new sticker.
 */
package app.businesscard.listeners

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.editor.EditorController
import sticker.DrawableSticker
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.QROptions
import com.bumptech.glide.d_2
import kotlin.jvm.internal.Ref

class ColorOptionClickListener(
    private val optionType: QROptions,
    private val panelRef: Ref.ObjectRef<ConstraintLayout>,
    private val titleView: TextView,
    private val activity: BCardEditorActivity,
    private val dialog: EditorController,
    private val colorPanelRef: Ref.ObjectRef<ConstraintLayout>,
    private val stickerRef: Ref.ObjectRef<DrawableSticker>,
    private val stickerUpdater: BCardEditorCallback
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the COLOR option with its panel currently visible takes this branch. Any other
        // option, or a panel that is hidden or not yet set, dismisses the dialog instead.
        if (optionType == QROptions.COLOR && panelRef.element?.visibility == View.VISIBLE) {
            titleView.text = activity.getString(R.string.tab_fill)
            dialog.behavior.setState(3)
            // With no pending color nothing is rebuilt, but the panels below are still swapped.
            activity.selectedColor?.let { pickedColor ->
                // Create a new sticker with the selected color applied.
                val updatedSticker =
                    DrawableSticker(activity, stickerRef.element!!.view, true, stickerRef.element!!.source)
                updatedSticker.styling = stickerRef.element!!.styling
                updatedSticker.isFlipped = stickerRef.element!!.isFlipped
                updatedSticker.styling.firstColor = pickedColor
                updatedSticker.styling.secondColor = null

                // The QR drawable is regenerated only when the sticker has a source. It is sized
                // to the old sticker's view height.
                updatedSticker.source?.let { source ->
                    updatedSticker.setDrawable(
                        d_2.drawStyledQr(activity,
                            source,
                            updatedSticker.styling,
                            stickerRef.element!!.view.height)
                    )
                }
                stickerUpdater(updatedSticker)
                // The replacement runs while stickerRef still holds the old sticker, so the
                // sticker view can locate it. Only afterwards is the Ref pointed at the new
                // sticker.
                activity.frontStickerView?.replaceSticker(stickerRef.element, updatedSticker, true)
                stickerRef.element = updatedSticker
                // Clearing the pending color keeps a later click from applying it again.
                activity.selectedColor = null
            }
            colorPanelRef.element?.visibility = View.VISIBLE
            panelRef.element?.visibility = View.GONE
        } else {
            dialog.dismiss()
        }
    }
}
