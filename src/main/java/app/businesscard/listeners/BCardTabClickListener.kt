/*
 * Switches a two-tab header in the business-card editor: the clicked tab textView gets white text
 * and the rounded_button background, textView1 loses its background, a shared boolean holder is
 * set, and frame and layout are hidden.
 */
package app.businesscard.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity
import kotlin.jvm.internal.Ref

/**
 * Highlights the clicked tab and hides the two views; kind only picks the other tab's text color.
 */
class BCardTabClickListener(
    val ref: Ref.BooleanRef,
    val textView: TextView,
    val activity: BCardEditorActivity,
    val textView1: TextView,
    val frame: FrameLayout,
    val layout: ConstraintLayout,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        BCardEditorActivity.ZERO
        // The flag is set to true for every kind, unlike BCardBackgroundClickListener, where kinds
        // other than 0 and 2 clear it.
        ref.element = true
        when (kind) {
            0 -> {
                textView.setTextColor(activity.getResources().getColor(R.color.white))
                // Kind 0 gives the other tab textColorDarkGrey; every other kind gives it
                // top_color.
                textView1.setTextColor(activity.getResources().getColor(R.color.textColorDarkGrey))
                textView.background = activity.getResources().getDrawable(R.drawable.rounded_button)
                textView1.background = null
                // Both views are hidden with GONE, so they also give up their layout space.
                frame.visibility = View.GONE
                layout.visibility = View.GONE
            }
            else -> {
                textView.setTextColor(activity.getResources().getColor(R.color.white))
                textView1.setTextColor(activity.getResources().getColor(R.color.top_color))
                textView.background = activity.getResources().getDrawable(R.drawable.rounded_button)
                textView1.background = null
                frame.visibility = View.GONE
                layout.visibility = View.GONE
            }
        }
    }
}
