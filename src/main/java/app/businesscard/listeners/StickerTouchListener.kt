/*
 * Routes every touch on a card image to the editor. The event goes to the activity's gesture
 * detector when one exists, the image is raised above its siblings, and zoom handling runs on the
 * same event. Both mode branches do the same thing, and returning true consumes the event.
 */
package app.businesscard.listeners

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity

class StickerTouchListener(
    private val activity: BCardEditorActivity,
    private val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                activity.gestureDetector?.onTouchEvent(event)
                (view as ImageView).bringToFront()
                activity.handleTouchZoom(view, event)
            }

            else -> {
                activity.gestureDetector?.onTouchEvent(event)
                (view as ImageView).bringToFront()
                activity.handleTouchZoom(view, event)
            }
        }
        return true
    }
}
