/*
 * Applies billing price updates to one of four premium screens, chosen by the type code given at
 * construction. Every branch except type 0 casts the wrapper to its own screen class, so the code
 * must match the activity passed in. Type 0 only logs. Types 1 and 2 fill the yearly and monthly
 * summary labels and reselect the yearly plan. Type 3 hands the map to a static helper on the
 * third screen, and any other code fills the fourth screen's price and subscription texts.
 */
package app.premium

import android.content.ContextWrapper
import android.widget.TextView
import app.billing.PriceUpdateListener
import com.dravofen.qr.barcodescanner.barcodereader.R
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity1
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity2
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity3
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity4
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

class PremiumPricesUpdater(
    @JvmField val activity: ContextWrapper,
    @JvmField val type: Int
) : PriceUpdateListener {
    override fun onPricesUpdated(iapKeyPrices: Map<String, String>) {
        when (type) {
            0 -> {
                AppUtils.logError("onPricesUpdated")
                val tag = "addPurchaseListener"
                val msg = "$tag: onPricesUpdated"
                AppUtils.logError(msg)
            }
            1 -> {
                // Only the keys "yearly" and "monthly" change a label; any other key changes
                // nothing but still reaches selectPlan below.
                for ((key, value) in iapKeyPrices) {
                    with(activity as PremiumActivity1) {
                        if (key == "yearly") {
                            yearlyPrice = value

                            val price10 = yearlyPrice
                            // The label is the localized yearly caption, a space, then the price,
                            // so a caption "Yearly" with price "$9.99" gives "Yearly $9.99".
                            val summary10 = getString(R.string.lbl_yearly) + " " + price10
                            binding.summaryTen.text = summary10
                        } else if (key == "monthly") {
                            monthlyPrice = value

                            val summary3 = getString(R.string.lbl_monthly) + " " + monthlyPrice
                            binding.summaryThree.text = summary3
                        }
                        // This runs once per map entry, not once per update, so a map holding both
                        // keys selects the yearly plan twice, and an empty map never selects it.
                        selectPlan(binding.clYearlyPremium1)
                    }
                }
            }
            2 -> {
                for ((key, value) in iapKeyPrices) {
                    with(activity as PremiumActivity2) {
                        if (key == "yearly") {
                            yearlyPrice = value

                            val price10 = yearlyPrice
                            val summary10 = getString(R.string.lbl_yearly) + " " + price10
                            binding.summaryTen.text = summary10
                        } else if (key == "monthly") {
                            monthlyPrice = value

                            val summary3 = getString(R.string.lbl_monthly) + " " + monthlyPrice
                            binding.summaryThree.text = summary3
                        }
                        selectPlan(binding.clYearlyPremium1)
                    }
                }
            }
            3 -> {
                AppUtils.logError("onPricesUpdated")
                PremiumActivity3.updatePrices(activity as PremiumActivity3, iapKeyPrices)
            }
            else -> {
                // Only "yearly" updates the stored price, but both texts are rebuilt on every
                // entry from whatever yearlyPrice holds. With the entries monthly then yearly, the
                // first pass shows the old yearly price and the second pass overwrites it with the
                // new one.
                for ((key, value) in iapKeyPrices) {
                    with(activity as PremiumActivity4) {
                        if (key == "yearly") {
                            yearlyPrice = value

                            (binding.spinner as TextView).text = value
                        }
                        // The text joins the summary caption and the price with a space, then a
                        // slash, the yearly caption, a space and the renewal caption.
                        val textSecondary = getString(R.string.lbl_summary) + " " +
                                yearlyPrice + "/" + getString(R.string.lbl_yearly) +
                                " " + getString(R.string.lbl_renews)
                        (binding.secondaryText as TextView).text = textSecondary

                        val textDescription = getString(R.string.lbl_one_subscription) +
                                " " + yearlyPrice + " " +
                                getString(R.string.lbl_yearly) + "."
                        (binding.descriptionText as TextView).text = textDescription
                    }
                }
            }
        }
    }
}
