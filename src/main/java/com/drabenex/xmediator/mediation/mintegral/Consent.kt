/*
 * Builds the consent flags for Mintegral from a loosely typed parameter map and keeps only values
 * of the expected types.
 */
package com.drabenex.xmediator.mediation.mintegral

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {
        private var tcfVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            // The vendor id is read on each call until a parse succeeds and is then kept for the
            // process: "755" caches 755, while "abc" or a missing key leaves it null and retries
            // on the next call.
            if (tcfVendorId == null) {
                val vendorId = params["tcf_vendor_id"] as? String
                tcfVendorId = vendorId?.toIntOrNull()
            }

            val economicArea = params[EconomicAreaKey]?.toString()
            val doNotSell = params[DoNotSellKey] as? Boolean
            val isChildDirected = params[IsChildDirectedKey] as? Boolean

            return Consent(
                economicArea = economicArea,
                doNotSell = doNotSell,
                isChildDirected = isChildDirected
            )
        }

        private const val EconomicAreaKey = "com_drabenex_xmediator_economic_area"
        private const val DoNotSellKey = "com_drabenex_xmediator_do_not_sell"
        private const val IsChildDirectedKey = "com_weldedor_xmediator_is_child_directed"
    }
}
