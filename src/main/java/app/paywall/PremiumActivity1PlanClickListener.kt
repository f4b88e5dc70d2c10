/*
 * Shared by two plan rows of PremiumActivity1. Kind 0 selects rowThree and any other kind selects
 * rowTwo, which are the two rows the purchase branch of PremiumActivity1CloseOrLinkClickListener
 * maps to yearly and monthly.
 */
package app.paywall

import android.view.View
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity1
import app.binding.ResultBinding

class PremiumActivity1PlanClickListener(
    val activity: PremiumActivity1,
    val binding: ResultBinding,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val activity = this.activity
        val binding = this.binding
        when (kind) {
            // Every kind other than 0 falls through to the monthly row.
            0 -> {
                PremiumActivity1.ZERO_VALUE
                val yearlyLayout = binding.rowThree
                activity.selectPlan(yearlyLayout)
                return
            }
            else -> {
                PremiumActivity1.ZERO_VALUE
                val monthlyLayout = binding.rowTwo
                activity.selectPlan(monthlyLayout)
                return
            }
        }
    }
}
