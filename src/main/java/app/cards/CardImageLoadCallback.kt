package app.cards

import android.content.Context
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * The load result of one candidate file of a card image page: a loaded image hides the progress and
 * reports the image's name to the editor; a failure tries the next candidate. kind 0 is the front
 * page (CardImageFragment), 1 the back page (AltCardImageFragment).
 */
class CardImageLoadCallback(
    private val progressBar: ProgressBar,
    private val cardImageResourceName: String,
    private val index: Int,
    private val possibleExtensions: List<String>,
    private val context: Context,
    private val cardImageView: ImageView,
    private val kind: Int
) : (Boolean) -> Unit {

    override fun invoke(loaded: Boolean) {
        if (loaded) {
            progressBar.visibility = ProgressBar.GONE
            if (kind == 0) {
                cardevents.CallbackHolder.callback?.invoke(cardImageResourceName)
            } else {
                adevents.AdEventHolder.callback?.invoke(cardImageResourceName)
            }
        } else if (kind == 0) {
            CardImageFragment.loadImageRecursive(possibleExtensions, context, cardImageView, cardImageResourceName, progressBar, index + 1)
        } else {
            AltCardImageFragment.loadImageRecursive(possibleExtensions, context, cardImageView, cardImageResourceName, progressBar, index + 1)
        }
    }
}
