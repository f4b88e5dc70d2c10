package app.businesscard.listeners

import android.graphics.Color
import app.ui.LayoutItemDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import sticker.DrawableSticker

/**
 * The QR sticker panel's colour lists (StyleInflateListener kind 2): kind 0 the solid colours, kind 1
 * (the Byte overload) the gradients. Each listener gets its own list and adapter first and the other
 * list's second, so a tap selects one entry across both. Swatch 0 opens the colour picker (solid or
 * gradient); any other recolours the panel's QR sticker (the editor's currentQrModel) with the entry's
 * colour resources (a first colour of -1 is black, a second colour of -1 none), its styling shared
 * with the copy that takes its place, as the panel's other style lists do.
 */
class ColorSwatchListener private constructor(
    val kind: Int,
    val activity: BCardEditorActivity,
    val items: ArrayList<BusinessQrItemModule>,
    val adapter: LayoutItemDelegate,
    val otherItems: ArrayList<BusinessQrItemModule>,
    val otherAdapter: LayoutItemDelegate
) : (BusinessQrItemModule, Int) -> Unit {

    constructor(
        activity: BCardEditorActivity,
        items: ArrayList<BusinessQrItemModule>,
        adapter: LayoutItemDelegate,
        otherItems: ArrayList<BusinessQrItemModule>,
        otherAdapter: LayoutItemDelegate
    ) : this(0, activity, items, adapter, otherItems, otherAdapter)

    constructor(
        activity: BCardEditorActivity,
        items: ArrayList<BusinessQrItemModule>,
        adapter: LayoutItemDelegate,
        otherItems: ArrayList<BusinessQrItemModule>,
        otherAdapter: LayoutItemDelegate,
        kind: Byte
    ) : this(1, activity, items, adapter, otherItems, otherAdapter)

    override fun invoke(item: BusinessQrItemModule, position: Int) {
        for (i in items.indices) items[i].isSelected = i == position
        adapter.notifyDataSetChanged()
        for (other in otherItems) other.isSelected = false
        otherAdapter.notifyDataSetChanged()
        val sticker = activity.currentQrModel ?: return
        if (position == 0) {
            BCardEditorActivity.showColorPickerDialog(activity, kind == 0, 2, sticker)
            return
        }
        val copy = DrawableSticker(activity, sticker.bitmap, true, sticker.content)
        copy.qrStylingData = sticker.qrStylingData
        copy.isQrSticker = sticker.isQrSticker
        item.firstColor?.let { copy.qrStylingData.firstColor = if (it == -1) Color.BLACK else activity.resources.getColor(it) }
        copy.qrStylingData.secondColor = item.secondColor?.takeIf { it != -1 }?.let { activity.resources.getColor(it) }
        copy.content?.let { copy.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(activity, it, copy.qrStylingData, sticker.bitmap.height)) }
        activity.getStickerView()?.replaceSticker(sticker, copy, true)
        activity.currentQrModel = copy
    }
}
