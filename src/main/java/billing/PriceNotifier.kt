package billing

import app.billing.PriceUpdateListener

/**
 * The billing connector's price listeners: [priceListeners] hear that prices were loaded,
 * [priceCallbacks] that they changed; both get the map of product key to price text.
 */
interface PriceNotifier {
    val priceListeners: List<PricesLoadedListener>
    val priceCallbacks: List<PriceUpdateListener>

    interface PricesLoadedListener {
        fun onPricesLoaded(iapKeyPrices: Map<*, *>)
    }
}
