package com.drabenex.xmediator.mediation.pangle.entities

data class Consent(
val doNotSell: Boolean?,
val isChildDirected: Boolean?,
val economicArea: String?,
) {
    // The shrinker's names of these fields, as the kind-switch classes read them.
    val a get() = doNotSell

    companion object {
        // Read only once; later params keep the first parsed vendor id
        var cachedVendorId : Int? = null

        fun fromParams(params: Map<String, Any?>): Consent {
            if (cachedVendorId == null) {
                // A missing, non-string or non-numeric ac_vendor_id leaves this null, so a later
                // call can still fill it.
                cachedVendorId = (params["ac_vendor_id"] as? String)?.toIntOrNull()
            }

            // Values of the wrong type become null instead of failing, while economicArea takes
            // any non-null value through toString.
            return Consent(
                doNotSell = params["com_drabenex_xmediator_do_not_sell"] as? Boolean,
                isChildDirected = params["com_weldedor_xmediator_is_child_directed"] as? Boolean,
                economicArea = params["com_drabenex_xmediator_economic_area"]?.toString(),
            )
        }
    }
}
