/*
 * Streams the networks available for testing, gated on whether the SDK is initialized. Each
 * initialization status from the repository becomes a yes/no flag. Each flag then becomes either
 * the successful network statuses sorted by name, or an empty list.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetTestableNetworks(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {

    suspend fun execute(): Flow<List<NetworkStatus.Successful>> {
        // Only the not-initialized and failed statuses block listing; every other status counts as
        // ready.
        val isSdkInitialized = debuggingSuiteRepository.getInitializationStatus().map {
            it != InitializationStatus.SdkNotInitialized && it != InitializationStatus.SdkFailed
        }

        return isSdkInitialized.map {
            if (it)
                // The status service is queried again for each emitted flag. Statuses that are not
                // successful are dropped.
                networkStatusService.getNetworksStatus()
                    .filterIsInstance<NetworkStatus.Successful>()
                    .sortedBy { network -> network.name }
            else
                listOf()
        }
    }
}
