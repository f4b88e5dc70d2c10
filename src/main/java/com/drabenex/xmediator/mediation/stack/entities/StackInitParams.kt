/*
 * Bundles seller, store, consent, test and verbose settings in one immutable value; the empty
 * companion can host extension functions.
 */
package com.drabenex.xmediator.mediation.stack.entities

data class StackInitParams(
    val sellerId: String,
    val storeUrl: String?,
    val storeId: String?,
    val consent: Consent,
    val test: Boolean,
    val verbose: Boolean
) {

    companion object
}
