package com.drabenex.xmediator.mediation.unity

data class Consent(
    val doNotSell: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val economicArea: String? = null,
) {
    companion object {
        /**
         * Lives on the companion, so it is shared process-wide and ignored by equals and copy.
         */
        var economicAreaValue: Int? = null
    }
}
