/*
 * Clears the selected network by passing the call to SelectedNetworkRepository; execute suspends
 * until the repository finishes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository

internal class ClearSelectedNetwork(
    private val selectedNetworkRepository: SelectedNetworkRepository,
) {
    suspend fun execute() = selectedNetworkRepository.clearSelectedNetwork()
}
