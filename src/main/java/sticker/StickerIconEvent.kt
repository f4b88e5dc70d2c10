package sticker

import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView

/** What a touch on a sticker handle (StickerIcon) does; each step does nothing unless overridden. */
interface StickerIconEvent {
    fun onActionDown(view: StickerView, event: MotionEvent) {}

    fun onActionMove(view: StickerView, event: MotionEvent) {}

    fun onActionUp(view: StickerView, event: MotionEvent) {}
}
