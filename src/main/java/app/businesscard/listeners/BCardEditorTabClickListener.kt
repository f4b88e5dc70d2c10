/*
 * Handles a tab tap in the card editor by restyling the two tab labels and both spacer views, then
 * forwarding a click to the optional tab content view. The flag lives in a shared Ref.BooleanRef
 * box, so the editor and this listener see the same value, and the action code picks the branch.
 */
package app.businesscard.listeners

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.businessCard.BCardEditorActivity

class BCardEditorTabClickListener(
    val isFrontCard: Ref.BooleanRef,
    val leftTabView: TextView,
    val activity: BCardEditorActivity,
    val rightTabView: TextView,
    val rightSpace: FrameLayout,
    val leftSpace: ConstraintLayout,
    val leftTabContent: ConstraintLayout?,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            ACTION_FRONT_CARD -> {
                // Both branches store false here, so any holder of the same BooleanRef reads false
                // after either tap.
                isFrontCard.element = false

                leftTabView.setTextColor(activity.resources.getColor(R.color.colorBlack))
                rightTabView.setTextColor(activity.resources.getColor(R.color.colorF7F7F7))
                leftTabView.setBackground(null)
                rightTabView.setBackground(activity.resources.getDrawable(R.drawable.rectangle_15))
                rightSpace.setVisibility(View.VISIBLE)
                leftSpace.setVisibility(View.VISIBLE)
                // Simulates a tap on the content view so its own listener runs after the
                // restyling; skipped when the view is null.
                leftTabContent?.performClick()
            }

            else -> {
                isFrontCard.element = false
                // The only difference from the action 0 branch is this left-label colour resource.
                leftTabView.setTextColor(activity.resources.getColor(R.color.color33575D))
                rightTabView.setTextColor(activity.resources.getColor(R.color.colorF7F7F7))
                leftTabView.setBackground(null)
                rightTabView.setBackground(activity.resources.getDrawable(R.drawable.rectangle_15))
                rightSpace.setVisibility(View.VISIBLE)
                leftSpace.setVisibility(View.VISIBLE)
                leftTabContent?.performClick()
            }
        }
    }

    companion object {
        /**
         * Only action 0 takes the first branch; every other value falls through to else.
         */
        private const val ACTION_FRONT_CARD = 0
    }
}
