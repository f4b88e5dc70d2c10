package billing

/** The billing library's SKU-details parameter type, found once and shared. */
class BillingConfig(val skuDetailsParamsClass: Class<*>) {
    companion object {
        /** Guards the creation of [instance]. */
        @JvmField
        val lock = Any()

        @Volatile
        @JvmStatic
        var instance: BillingConfig? = null
    }
}
