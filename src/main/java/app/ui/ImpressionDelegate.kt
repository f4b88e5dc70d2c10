/*
 * Invoked as a no-argument function, it copies one part of the chosen style item into the
 * activity's styling data, sets the activity's current editing type to match, then has the
 * activity redraw its preview.
 */
package app.ui

import com.dravofen.qr.barcodescanner.barcodereader.activities.style.CurrentType
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStylingDataModel

/**
 * Applies a pro style item once it is unlocked: kinds 0 and 4 the logo, 1 and 6 the background,
 * 2 and 5 the pattern, 3 and 7 the edges.
 */
class ImpressionDelegate(
    val activity: QrStyleActivity,
    val item: QrStylingDataModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val styling = activity.stylingData
        when (kind) {
            0, 4 -> {
                com.facebook.appevents.c_2.b = null
                styling?.logo = item.logo
                activity.currentType = CurrentType.LOGO
            }
            1, 6 -> {
                styling?.background = item.background
                activity.currentType = CurrentType.BACKGROUND
            }
            2, 5 -> {
                styling?.pattern = item.pattern
                activity.currentType = CurrentType.STYLE
            }
            else -> {
                styling?.edges = item.edges
                activity.currentType = CurrentType.EDGES
            }
        }
        // This runs even when stylingData is null; then only currentType changes before the
        // redraw.
        activity.refreshPreview()
    }
}
