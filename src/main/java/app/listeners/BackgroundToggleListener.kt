/*
 * Click listener that marks one of two options as chosen: it writes the choice into a shared
 * boolean holder and repaints two ConstraintLayouts, giving layout the blue rounded background and
 * otherLayout the black one.
 */
package app.listeners

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import kotlin.jvm.internal.Ref

class BackgroundToggleListener(
    private val isLayoutType: Ref.BooleanRef,
    private val layout: ConstraintLayout,
    private val fragment: SettingsFragment,
    private val otherLayout: ConstraintLayout,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Mode 0 sets the shared flag to true and any other mode sets it to false. The repaint is the
     * same in both branches, so which view turns blue depends only on which layout was passed as
     * layout.
     */
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                isLayoutType.element = true
                layout.setBackground(fragment.resources.getDrawable(R.drawable.background_10corner_blue))
                otherLayout.setBackground(fragment.resources.getDrawable(R.drawable.background_10corner_black))
            }

            else -> {
                isLayoutType.element = false
                layout.setBackground(fragment.resources.getDrawable(R.drawable.background_10corner_blue))
                otherLayout.setBackground(fragment.resources.getDrawable(R.drawable.background_10corner_black))
            }
        }
    }
}
