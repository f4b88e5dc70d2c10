package edit

import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import sticker.StickerIconEvent

/** The options handle: lifting on it tells the editor the selected sticker is to be changed. */
class OptionsIconAction(val kind: Int) : StickerIconEvent {

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        view.handlingSticker?.let { view.onStickerOperationListener?.onStickerChanged(it) }
    }
}
