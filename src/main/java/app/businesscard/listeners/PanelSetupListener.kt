package app.businesscard.listeners

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.editor.EditorController
import app.ui.LayoutItemDelegate
import com.bumptech.glide.d_2
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import kotlin.jvm.internal.Ref
import sticker.DrawableSticker

/**
 * A tap on the solid colours of the QR sticker's fill panel (PanelInflateListener). The first
 * entry (colour -1) opens the colour picker panel in place of the lists; any other colour is
 * selected alone and becomes the QR's single colour on a redrawn copy of the sticker, which the
 * callback then edits.
 */
class PanelSetupListener(
    private val firstAdapter: LayoutItemDelegate,
    private val secondAdapter: LayoutItemDelegate,
    private val dialog: EditorController,
    private val titleView: TextView,
    private val activity: BCardEditorActivity,
    private val firstItems: ArrayList<BusinessQrItemModule>,
    private val secondItems: ArrayList<BusinessQrItemModule>,
    private val firstPanelRef: Ref.ObjectRef<ConstraintLayout>,
    private val secondPanelRef: Ref.ObjectRef<ConstraintLayout>,
    private val sourceRef: Ref.ObjectRef<DrawableSticker>,
    private val callback: BCardEditorCallback
) : (Any?, Int) -> Unit {

    override fun invoke(entry: Any?, index: Int) {
        val item = entry as BusinessQrItemModule
        if (item.firstColor == -1) {
            firstPanelRef.element?.visibility = View.GONE
            secondPanelRef.element?.visibility = View.VISIBLE
            return
        }
        for (i in firstItems.indices) firstItems[i].isSelected = i == index
        firstAdapter.notifyDataSetChanged()
        for (other in secondItems) other.isSelected = false
        secondAdapter.notifyDataSetChanged()

        val src = sourceRef.element ?: return
        val colorRes = item.firstColor ?: return
        val copy = DrawableSticker(activity, src.bitmap, true, src.qrText)
        copy.qrStylingData = src.qrStylingData.copy(firstColor = ContextCompat.getColor(activity, colorRes), secondColor = null)
        copy.metadata = src.metadata
        copy.qrText?.let { copy.updateBitmap(d_2.drawStyledQr(activity, it, copy.qrStylingData, src.bitmap.height)) }
        callback.invoke(copy)
        activity.getStickerView()?.replaceSticker(src, copy, true)
        sourceRef.element = copy
    }
}
