package com.dravofen.qr.barcodescanner.barcodereader.activities.premium

import app.adapter2.MultiRoleAdapter

/**
 * The two-plan paywall (yearly and monthly) that the purchase listeners and price updates address
 * as the first paywall version. It shows PremiumActivity2's screen; purchases start through
 * [subscriptionHelper].
 */
class PremiumActivity1 : PremiumActivity2() {
    /** The billing connector the purchase buttons launch through; null until billing is set up. */
    val subscriptionHelper: MultiRoleAdapter?
        get() = billingHelper

    companion object {
        const val ZERO_VALUE: Int = 0
        const val stable: Int = 0
    }
}
