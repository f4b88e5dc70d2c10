package flip

import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView
import sticker.StickerIconEvent

/** The flip handles: direction 0 mirrors the selected sticker one way, 1 the other (StickerView.flipSticker). */
class FlipIconAction(val direction: Int) : StickerIconEvent {

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        view.handlingSticker?.let { view.flipSticker(it, direction) }
    }
}
