package app.businesscard.listeners

import com.bumptech.glide.d_2
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel
import kotlin.jvm.internal.Ref
import sticker.DrawableSticker

/**
 * A tap on a style of the QR sticker's sheets (logo, background, pattern, edges): the style's set
 * fields go into a copy of the sticker, whose QR is drawn again and replaces the sticker on the
 * card; the callback then reopens the sticker's editor on the copy. kind tells the sheets apart.
 */
class CardModelSelectListener(
    private val activity: BCardEditorActivity,
    private val stickerRef: Ref.ObjectRef<*>,
    private val callback: BCardEditorCallback,
    private val kind: Int
) : (Any?, Int) -> Unit {

    override fun invoke(item: Any?, position: Int) {
        val style = item as QrStylingDataModel
        val sticker = stickerRef.element as? DrawableSticker ?: return
        val styling = sticker.qrStylingData.copy()
        style.logo?.let { styling.logo = it }
        style.background?.let {
            styling.background = it
            styling.background_m = style.background_m
        }
        style.pattern?.let { styling.pattern = it }
        style.edges?.let { styling.edges = it }
        style.colorImg?.let { styling.colorImg = it }
        val copy = DrawableSticker(activity, sticker.bitmap, true, sticker.qrText)
        copy.qrStylingData = styling
        copy.isQrSticker = sticker.isQrSticker
        copy.setMatrix(sticker.matrix)
        copy.qrText?.let { copy.updateBitmap(d_2.drawStyledQr(activity, it, styling, sticker.bitmap.height)) }
        activity.getStickerView()?.replaceSticker(sticker, copy, true)
        @Suppress("UNCHECKED_CAST")
        (stickerRef as Ref.ObjectRef<DrawableSticker>).element = copy
        callback.invoke(copy)
    }
}
