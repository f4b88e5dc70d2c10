/*
 * Receives billing price updates and handles them according to the type code given at
 * construction. Type 0 only writes log lines. Any other type logs the map and hands it to the
 * third premium screen's static price helper.
 */
package app.premium

import android.content.ContextWrapper
import app.billing.PriceUpdateListener
import com.dravofen.qr.barcodescanner.barcodereader.activities.premium.PremiumActivity3
import com.dravofen.qr.barcodescanner.barcodereader.utils.AppUtils

class PremiumPricesLogger(
    @JvmField val activity: ContextWrapper,
    @JvmField val type: Int
) : PriceUpdateListener {
    override fun onPricesUpdated(iapKeyPrices: Map<String, String>) {
        when (type) {
            0 -> {
                AppUtils.logError("onPricesUpdated $iapKeyPrices")
                // For type 0 the map is logged first, followed by a fixed tagged message, and no
                // screen is touched.
                val tag = "addPurchaseListener"
                val msg = "$tag: onPricesUpdated"
                AppUtils.logError(msg)
            }
            else -> {
                AppUtils.logError("onPricesUpdated $iapKeyPrices")
                // Every nonzero type casts the wrapper to PremiumActivity3, so passing any other
                // wrapper with such a type throws ClassCastException here.
                PremiumActivity3.updatePrices(activity as PremiumActivity3, iapKeyPrices)
            }
        }
    }
}
