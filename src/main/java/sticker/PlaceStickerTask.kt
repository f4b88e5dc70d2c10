package sticker

import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView

/** Places a drawable sticker once its StickerView has been laid out (StickerView.addSticker). */
class PlaceStickerTask(
    private val view: StickerView,
    private val sticker: DrawableSticker,
    private val x: Float,
    private val y: Float,
    private val select: Boolean
) : Runnable {

    override fun run() {
        view.placeSticker(sticker, x, y, select)
    }
}
