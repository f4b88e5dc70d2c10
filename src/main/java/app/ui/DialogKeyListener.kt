package app.ui

import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.utils.animateSlide

/**
 * Runs when a slide of the style screen ends. Kinds 0 to 4 follow the bottom navigation sliding
 * away for a tab (0 colour, 1 logo, 2 background, 3 design, 4 edges) and slide that tab's panel
 * in; kinds 5 to 7 follow the panel sliding away (reset, save changes, done) and bring the
 * bottom navigation back.
 */
class DialogKeyListener(val activity: QrStyleActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        val screen = activity.binding?.mainScreen ?: return
        when (kind) {
            0, 1, 2, 3, 4 -> screen.contentLayout.animateSlide(true)
            else -> screen.dividerThree.animateSlide(true)
        }
    }
}
