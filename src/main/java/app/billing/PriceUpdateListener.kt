package app.billing

/** Hears the prices of the billing keys once the billing service has queried them. */
fun interface PriceUpdateListener {
    fun onPricesUpdated(iapKeyPrices: Map<String, String>)
}
