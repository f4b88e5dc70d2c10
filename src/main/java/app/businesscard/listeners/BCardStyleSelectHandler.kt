/*
 * Handles a tap on a color style item and keeps two style lists in step, selecting at most the
 * tapped front item and clearing every back item before notifying their adapters. Kind 0 recolors
 * the card background with an undo entry, or for an item whose first color is -1 only reveals two
 * extra views; kind 1 swaps the current QR sticker for a recolored copy in the sticker view and
 * passes it to the callback. The two constructors fix kind and fill the shared fields with
 * different objects, so the casts in invoke depend on which constructor ran.
 */
package app.businesscard.listeners

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.adapter.BindingListAdapter
import app.cardmodel.CardActionModel
import colors.ColorUtils
import sticker.DrawableSticker
import app.ui.LayoutItemDelegate
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.ActionOptions
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.models.BCardBGModel
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.BusinessQrItemModule
import kotlin.jvm.internal.Ref

/**
 * Handles selection of a style item.
 * kind: 0 = card background color, 1 = QR sticker colors.
 */
class BCardStyleSelectHandler : (Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: 1 for the sticker constructor, 0 for the view constructor.
     */
    val kind: Int
    val activity: BCardEditorActivity
    /**
     * Holds the front adapter for kind 0 and the sticker Ref for kind 1.
     */
    val frontAdapterHolder: Any?
    val frontStyles: ArrayList<BusinessQrItemModule>
    /**
     * Holds the back adapter for kind 0 but the front adapter for kind 1.
     */
    val backAdapterHolder: BindingListAdapter
    val backStyles: ArrayList<BusinessQrItemModule>
    /**
     * Holds an ImageView for kind 0 and the back adapter for kind 1; transparentIcon holds a
     * TextView for kind 0 and the BCardEditorCallback for kind 1.
     */
    val transparentCheck: Any?
    val transparentIcon: Any?

    constructor(
        activity: BCardEditorActivity,
        stickerRef: Ref.ObjectRef<DrawableSticker>,
        frontStyles: ArrayList<BusinessQrItemModule>,
        frontAdapter: LayoutItemDelegate,
        backStyles: ArrayList<BusinessQrItemModule>,
        backAdapter: LayoutItemDelegate,
        callback: BCardEditorCallback
    ) {
        kind = 1
        this.activity = activity
        frontAdapterHolder = stickerRef
        this.frontStyles = frontStyles
        backAdapterHolder = frontAdapter
        this.backStyles = backStyles
        transparentCheck = backAdapter
        transparentIcon = callback
    }

    constructor(
        frontStyles: ArrayList<BusinessQrItemModule>,
        frontAdapter: LayoutItemDelegate,
        backStyles: ArrayList<BusinessQrItemModule>,
        backAdapter: LayoutItemDelegate,
        transparentCheck: ImageView,
        transparentIcon: TextView,
        activity: BCardEditorActivity
    ) {
        kind = 0
        this.frontStyles = frontStyles
        frontAdapterHolder = frontAdapter
        this.backStyles = backStyles
        backAdapterHolder = backAdapter
        this.transparentCheck = transparentCheck
        this.transparentIcon = transparentIcon
        this.activity = activity
    }

    /**
     * p1 must be a BusinessQrItemModule and p2 its Int position; other types throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val item = p1 as BusinessQrItemModule
        val idx = p2 as Int
        BCardEditorActivity.ZERO
        when (kind) {
            0 -> {
                // a first color of -1 only reveals the extra views
                if (item.getFirstColor() == null || item.getFirstColor() != -1) {
                    // Tapping position 2 of five front items selects only frontStyles[2].
                    for (i in frontStyles.indices) frontStyles[i].setSelected(i == idx)
                    (frontAdapterHolder as LayoutItemDelegate).notifyDataSetChanged()
                    for (st in backStyles) st.setSelected(false)
                    (backAdapterHolder as LayoutItemDelegate).notifyDataSetChanged()
                    val cardView = activity.getCardBgView()
                    // Any image on the background view is cleared before the color is applied.
                    if (cardView != null) activity.clearImage(cardView, false)
                    val itemColor = item.getFirstColor()
                    // A null first color adds no undo entry and leaves the background color alone,
                    // yet the card is still refreshed below.
                    val intColor = if (itemColor != null) ColorUtils.resolveColor(activity, itemColor) else null
                    if (intColor != null) {
                        activity.redoActions.clear()
                        activity.undoActions.add(
                            CardActionModel(
                                activity.getCardType(), ActionOptions.REPLACE, null, null,
                                BCardBGModel(firstColor = intColor)
                            )
                        )
                        activity.refreshUndoRedo()
                        activity.getCardBgView()?.setBackgroundColor(intColor)
                    }
                    val activeCardView = activity.getActiveCardView()
                    if (activeCardView != null) activity.refreshCard(activeCardView, true, false)
                } else {
                    for (st in frontStyles) st.setSelected(false)
                    (frontAdapterHolder as LayoutItemDelegate).notifyDataSetChanged()
                    for (st in backStyles) st.setSelected(false)
                    (backAdapterHolder as LayoutItemDelegate).notifyDataSetChanged()
                    (transparentCheck as ImageView).visibility = View.VISIBLE
                    (transparentIcon as TextView).visibility = View.VISIBLE
                }
                return Unit
            }
            else -> {
                // replace the QR sticker with a recolored copy
                @Suppress("UNCHECKED_CAST")
                val stickerRef = frontAdapterHolder as Ref.ObjectRef<DrawableSticker>
                // The copy starts from the current sticker's bitmap and QR text and is given its
                // styling data and metadata.
                val src = stickerRef.element
                val copy = DrawableSticker(activity, src.bitmap, true, src.qrText)
                copy.qrStylingData = src.qrStylingData
                copy.metadata = src.metadata
                // Only an item with both colors -1 takes this branch; every style item is then
                // deselected.
                if (item.getFirstColor() != null && item.getFirstColor() == -1 &&
                    item.getSecondColor() != null && item.getSecondColor() == -1
                ) {
                    for (st in frontStyles) st.setSelected(false)
                    (backAdapterHolder as LayoutItemDelegate).notifyDataSetChanged()
                    for (st in backStyles) st.setSelected(false)
                    (transparentCheck as LayoutItemDelegate).notifyDataSetChanged()
                    copy.qrStylingData.firstColor = -0x1000000
                    copy.qrStylingData.secondColor = -0x1000000
                    // Redrawn at the source bitmap's height; skipped when qrText is null.
                    copy.qrText?.let { copy.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(activity, it, copy.qrStylingData, src.bitmap.height)) }
                    (transparentIcon as BCardEditorCallback).invoke(copy)
                    val stickerView = activity.getStickerView()
                    stickerView?.replaceSticker(src, copy, true)
                    // Updating the Ref makes the next tap recolor the copy that is now in the
                    // sticker view.
                    stickerRef.element = copy
                } else {
                    for (i in frontStyles.indices) frontStyles[i].setSelected(i == idx)
                    (backAdapterHolder as LayoutItemDelegate).notifyDataSetChanged()
                    for (st in backStyles) st.setSelected(false)
                    (transparentCheck as LayoutItemDelegate).notifyDataSetChanged()
                    val p = copy.qrStylingData
                    if (p != null) {
                        // Unlike kind 0, item colors here are treated as color resource ids and
                        // looked up with getColor.
                        item.getFirstColor()?.let { p.firstColor = activity.getResources().getColor(it) }
                        item.getSecondColor()?.let { p.secondColor = activity.getResources().getColor(it) }
                    }
                    copy.qrText?.let { copy.updateBitmap(com.bumptech.glide.d_2.drawStyledQr(activity, it, copy.qrStylingData, src.bitmap.height)) }
                    (transparentIcon as BCardEditorCallback).invoke(copy)
                    val stickerView = activity.getStickerView()
                    stickerView?.replaceSticker(src, copy, true)
                    stickerRef.element = copy
                }
                return Unit
            }
        }
    }
}
