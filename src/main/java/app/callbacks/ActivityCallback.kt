package app.callbacks

import android.content.ContextWrapper
import app.billing.PriceUpdateListener
import app.premium.PremiumPricesUpdater

/**
 * A screen's subscription listener on the billing service: [kind] names the screen the same way
 * as PremiumPricesUpdater (0 the app itself, 1 to 4 the premium screens). Prices go to the screen's
 * price texts; restored and bought subscriptions are handled by app.billing.CallbackRunnable, which
 * reads [activity] and [kind].
 */
class ActivityCallback(@JvmField val activity: Any?, @JvmField val kind: Int) : PriceUpdateListener {
    override fun onPricesUpdated(iapKeyPrices: Map<String, String>) {
        PremiumPricesUpdater(activity as ContextWrapper, kind).onPricesUpdated(iapKeyPrices)
    }
}
