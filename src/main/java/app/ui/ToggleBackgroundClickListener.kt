/*
 * Click listener that sets a shared boolean ref to true for kind 0 and to false for any other
 * kind, then sets the two layouts' backgrounds from resources. The layout gets pin_drawable_06f9
 * and otherLayout gets pin_drawable_06f8.
 */
package app.ui

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.style.QrStyleActivity

import kotlin.jvm.internal.Ref

/**
 * Sets the shared flag ([kind] 0 sets it, any other value clears it) and restyles the two layouts.
 */
class ToggleBackgroundClickListener(
    val flagRef: Ref.BooleanRef,
    val layout: ConstraintLayout,
    val activity: QrStyleActivity,
    val otherLayout: ConstraintLayout,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                flagRef.element = true
                // Resources.getDrawable(int) is the deprecated single-argument form, which
                // resolves the drawable without a theme.
                layout.background = activity.resources.getDrawable(R.drawable.pin_drawable_06f9)
                otherLayout.background = activity.resources.getDrawable(R.drawable.pin_drawable_06f8)
            }

            else -> {
                flagRef.element = false
                layout.background = activity.resources.getDrawable(R.drawable.pin_drawable_06f9)
                otherLayout.background = activity.resources.getDrawable(R.drawable.pin_drawable_06f8)
            }
        }
    }
}
