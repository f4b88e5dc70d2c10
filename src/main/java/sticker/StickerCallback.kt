package sticker

import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView

/** What a sticker icon does when it is pressed and released. */
interface StickerCallback {
    fun onStickerDown(p0: StickerView, p1: MotionEvent)

    fun onStickerUp(p0: StickerView, p1: MotionEvent)

    fun removeCurrentSticker(stickerView: StickerView, motionEvent: MotionEvent?)
}
