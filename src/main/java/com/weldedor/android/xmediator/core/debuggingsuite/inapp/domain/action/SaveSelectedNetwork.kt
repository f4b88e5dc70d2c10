/*
 * Saves a successful network status as the selected network by passing it unchanged to the
 * selected-network repository.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

internal class SaveSelectedNetwork(private val selectedNetworkRepository: SelectedNetworkRepository) {

    suspend fun execute(partner: NetworkStatus.Successful) {
        selectedNetworkRepository.update(partner)
    }
}
