/*
 * Suspend operations to read the selected network name once or as a flow, store a successful
 * network, and clear the selection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import kotlinx.coroutines.flow.Flow

internal interface SelectedNetworkRepository {

    suspend fun readNetworkName(): String?

    suspend fun readNetworkNameAsFlow(): Flow<String?>

    suspend fun update(network: NetworkStatus.Successful)

    suspend fun clearSelectedNetwork()
}
