package sticker

import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.stickerview.StickerView

/**
 * Dragging the zoom handle scales and turns the selected sticker about its centre, by how far and
 * at what angle the finger is from the centre compared with where it went down.
 */
open class ZoomIconAction : StickerIconEvent {

    override fun onActionDown(view: StickerView, event: MotionEvent) {
        view.handlingSticker?.let { view.savedMatrix.set(it.matrix) }
    }

    override fun onActionMove(view: StickerView, event: MotionEvent) {
        val sticker = view.handlingSticker ?: return
        val mid = view.midPoint ?: return
        if (view.oldDistance == 0f) return
        val distance = StickerView.distance(mid.x, mid.y, event.x, event.y)
        val angle = StickerView.angle(mid.x, mid.y, event.x, event.y)
        view.moveMatrix.set(view.savedMatrix)
        view.moveMatrix.postScale(distance / view.oldDistance, distance / view.oldDistance, mid.x, mid.y)
        view.moveMatrix.postRotate(angle - view.oldRotation, mid.x, mid.y)
        sticker.setMatrix(view.moveMatrix)
        view.invalidate()
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        view.handlingSticker?.let { view.onStickerOperationListener?.onStickerZoomEnded(it) }
    }
}
