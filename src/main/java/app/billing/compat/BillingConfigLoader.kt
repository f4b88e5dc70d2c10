package app.billing.compat

import billing.BillingConfig
import billing.ReflectionUtils

/** Builds the shared [BillingConfig] when the billing library is present. */
object BillingConfigLoader {
    /** The config, stored as [BillingConfig.instance]; null when the library is missing. */
    @JvmStatic
    fun create(): BillingConfig? {
        val paramsClass = ReflectionUtils.getClass("com.android.billingclient.api.SkuDetailsParams") ?: return null
        return BillingConfig(paramsClass).also { BillingConfig.instance = it }
    }
}
