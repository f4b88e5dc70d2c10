/*
 * On a confirmed single tap, resets the sticker editor and refreshes the active card's selection,
 * each only if present, and consumes the tap.
 */
package app.businesscard.listeners

import android.view.GestureDetector
import android.view.MotionEvent
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity

class TapGestureListener(val activity: BCardEditorActivity) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        activity.getStickerView()?.let { activity.resetStickerEditor(it, true) }
        activity.activeCardView?.let { activity.updateCardSelection(it, true, false) }
        return true
    }
}
