package edit

import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import sticker.StickerIconEvent

/** The edit handle: lifting on it asks the editor to edit the selected sticker, as a double tap does. */
class EditIconAction(val kind: Int) : StickerIconEvent {

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        view.handlingSticker?.let { view.onStickerOperationListener?.onStickerDoubleTapped(it) }
    }
}
