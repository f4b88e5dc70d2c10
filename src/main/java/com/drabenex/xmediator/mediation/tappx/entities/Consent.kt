/*
 * Per-request Tappx privacy flags, null when not given, plus one vendor id shared process-wide.
 */
package com.drabenex.xmediator.mediation.tappx.entities

internal data class Consent(
    val doNotSell: Boolean?,
    val isChildDirected: Boolean?,
    val economicArea: String?
) {

    companion object {
        // TCF vendor id
        var tcfVendorId: Int? = null
    }
}
