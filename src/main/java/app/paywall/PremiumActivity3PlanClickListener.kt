/*
 * Shared by the three plan rows of PremiumActivity3: kind 0 selects rowTwo, kind 1 selects
 * separatorOne, and any other kind selects rowThree. These are the three views
 * PremiumActivity3CloseOrLinkClickListener compares against to decide which product to purchase.
 */
package app.paywall

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity3
import app.binding.ResultBinding

class PremiumActivity3PlanClickListener(
    val activity: PremiumActivity3,
    val binding: ResultBinding,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        val binding = this.binding
        when (kind) {
            0 -> {
                PremiumActivity3.DEFAULT_STATE
                val monthlyLayout = binding.rowTwo
                activity.selectPlan(monthlyLayout)
                return
            }
            1 -> {
                PremiumActivity3.DEFAULT_STATE
                // separatorOne is cast to ConstraintLayout, so a binding that holds another type
                // there throws when this row is clicked.
                val yearlyLayout = binding.separatorOne as ConstraintLayout
                activity.selectPlan(yearlyLayout)
                return
            }
            else -> {
                PremiumActivity3.DEFAULT_STATE
                val oneTimeLayout = binding.rowThree
                activity.selectPlan(oneTimeLayout)
                return
            }
        }
    }
}
