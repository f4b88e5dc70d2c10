/*
 * Checks the stored selected network name against the networks whose status is currently
 * Successful, so a name comes back only while that network is still successful. execute does this
 * once. executeAsFlow repeats the check as the SDK initialization status and the stored name
 * change.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetSelectedNetwork(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val selectedNetworkRepository: SelectedNetworkRepository,
    private val networkStatusService: NetworkStatusService,
) {

    suspend fun execute(): String? {
        // A missing stored name, or a stored name with no Successful entry of the same name,
        // yields null.
        return selectedNetworkRepository.readNetworkName()?.let { selectedNetworkName ->
            networkStatusService.getNetworksStatus()
                .filterIsInstance<NetworkStatus.Successful>()
                .find { selectedNetworkName == it.name }
                ?.name
        }
    }

    fun executeAsFlow(): Flow<String?> = flow {
        debuggingSuiteRepository.getInitializationStatus().collect { status ->
            when (status) {
                // While the SDK failed or is not initialized, null is emitted and the stored name
                // is not read.
                InitializationStatus.SdkFailed, InitializationStatus.SdkNotInitialized -> emit(null)
                else -> {
                    // This inner collect runs inside the outer one, so the next initialization
                    // status is handled only after this flow completes. Each stored name
                    // re-queries the statuses and emits the match or null.
                    selectedNetworkRepository.readNetworkNameAsFlow().collect { selectedNetworkName ->
                        networkStatusService.getNetworksStatus()
                            .filterIsInstance<NetworkStatus.Successful>()
                            .find { selectedNetworkName == it.name }
                            ?.name
                            .also { emit(it) }
                    }
                }
            }
        }
    }
}
