/*
 * Builds a Consent from a parameter map, turning any flag that is absent or not a Boolean into
 * null, and caches the numeric ac_vendor_id in the companion.
 */
package com.drabenex.xmediator.mediation.vungle.entities

data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?
) {
    companion object {
        internal var acVendorId: Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            // The id is set only once, by the first call that parses it; an id that is absent or
            // not numeric leaves it null, so a later call tries again.
            if (acVendorId == null) {
                acVendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }
            val doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean
            val isChildDirected =  params["com_weldedor_xmediator_is_child_directed"] as? Boolean
            return Consent(doNotSell, isChildDirected)
        }
    }
}
