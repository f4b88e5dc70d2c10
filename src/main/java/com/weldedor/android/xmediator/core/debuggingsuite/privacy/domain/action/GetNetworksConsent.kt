package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService

/**
 * [GetNetworksConsent] will be used to retrieve information about the consent of every network of the user.
 * it's important to note that the information that this action is going to retrieve depends on the info that
 * each network implement.
 *
 * @param networksConsentService that will be used to provide the consent of every network
 */
class GetNetworksConsent(
    private val networksConsentService: NetworksConsentService
) {

    /**
     * @return the collection with the consent status of every tracked network that is currently set.
     */
    fun execute() = networksConsentService.networksStatus
}
