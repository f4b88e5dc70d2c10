package io.bidmachine.media3.exoplayer.analytics

import android.widget.ImageView
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity

/**
 * The app's posted view tasks, moved into this package by the shrinker; kind tells them apart.
 * Kind 23: a landscape card image, once laid out, takes the card's height (its width's 58%).
 */
class CardImageHeightTask(private val kind: Int, private val view: ImageView, private val activity: BCardEditorActivity) : Runnable {

    override fun run() {
        view.layoutParams?.let {
            it.height = activity.computeCardWidth()
            view.layoutParams = it
        }
    }
}
