/*
 * Stores a profile update's access flag as the manager's processing state; false clears any flag
 * set earlier.
 */
package com.talnevia.billing

import android.util.Log

internal class ProfileReceivedAction(
    private val accessGranted: Boolean,
    private val manager: AdaptyPurchaseManagerImpl
) {
    suspend operator fun invoke() {
        Log.d("PURCHASE_MANAGER_TAG", "setProfileListener: $accessGranted")
        manager.processingState.value = accessGranted
    }
}
