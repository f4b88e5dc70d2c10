package removal

import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import sticker.StickerIconEvent

/** The delete handle: lifting on it takes the selected sticker off the card and tells the editor. */
class DeleteIconAction(val kind: Int) : StickerIconEvent {

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        val sticker = view.handlingSticker ?: return
        view.stickers.remove(sticker)
        view.handlingSticker = null
        view.onStickerOperationListener?.onStickerDeleted(sticker)
        view.invalidate()
    }
}
