/*
 * Builds a consent snapshot from a parameter map and records the vendor id once in shared
 * companion state.
 */
package com.drabenex.xmediator.mediation.chartboost.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {

        var vendorId: Int? = null
            private set

        fun fromMap(params: Map<String, Any?>): Consent {
            // The id is taken only while still null, so a non-numeric ac_vendor_id leaves it null
            // and a later call retries.
            if (vendorId == null) {
                val vendorId = params["ac_vendor_id"] as? String
                this.vendorId = vendorId?.toIntOrNull()
            }
            // Flags of the wrong type become null, while economicArea accepts any type through
            // toString.
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString()
            )
        }

    }
}
