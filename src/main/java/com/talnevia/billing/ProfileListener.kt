/*
 * Watches profile updates, decides whether the configured access level exists and is active, and
 * passes that flag to the purchase manager on the manager's coroutine scope.
 */
package com.talnevia.billing

import com.adapty.listeners.OnProfileUpdatedListener
import com.adapty.models.AdaptyProfile

import kotlinx.coroutines.launch

class ProfileListener(val manager: AdaptyPurchaseManager) : OnProfileUpdatedListener {

    override fun onProfileReceived(profile: AdaptyProfile) {
        val accessLevels = profile.accessLevels
        val accessLevel = accessLevels[manager.config.accessLevel]
        // A missing access-level entry counts as inactive.
        val blnIsActive = accessLevel != null && accessLevel.isActive
        manager.scope.launch {
            manager.onPremiumStatusChanged(blnIsActive)
        }
    }
}
