/*
 * Turns the SDK's initialization status flow into report states: not initialized, failed, or the
 * networks split into those with an adapter and those missing one. Each status emission maps to
 * exactly one report value.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.model.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The networks' adapter statuses once the SDK initialized, following its initialization status. */
internal class GetNetworksInfo(
    private val repository: DebuggingSuiteRepository,
    private val adapterStatusService: NetworkStatusService,
) {
    fun execute(): Flow<NetworkInfo> = repository.getInitializationStatus().map { status ->
        when (status) {
            // The suite's own Initializing counts as not yet initialized, so the report shows
            // waiting rather than failure.
            InitializationStatus.SdkNotInitialized, InitializationStatus.Initializing -> NetworkInfo.SdkNotInitialized
            InitializationStatus.SdkFailed, InitializationStatus.Failed -> NetworkInfo.Failed
            // The service is asked again on every success status. For example, [Successful(a),
            // MissingAdapter(b)] becomes Success([a], [b]), and an element of neither type is
            // dropped.
            InitializationStatus.SdkSucceeded, InitializationStatus.Succeeded -> adapterStatusService.getNetworksStatus().let {
                NetworkInfo.Success(it.filterIsInstance<NetworkStatus.Successful>(), it.filterIsInstance<NetworkStatus.MissingAdapter>())
            }
        }
    }
}
