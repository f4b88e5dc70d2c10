/*
 * Collects the privacy flags from mediation params into a value object, leaving each one null when
 * its key is missing or holds another type.
 */
package com.drabenex.xmediator.mediation.ironsource

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?,
) {
    companion object {
        // Read from the first params that carry it and kept afterwards
        var acVendorId: Int? = null
            private set

        /**
         * acVendorId is parsed from a string, so "12" gives 12. An absent or non-numeric value
         * leaves it null, and a later call tries again.
         */
        fun fromParams(params: Map<String, Any?>): Consent {
            if (acVendorId == null) {
                acVendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }

            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }
    }
}
