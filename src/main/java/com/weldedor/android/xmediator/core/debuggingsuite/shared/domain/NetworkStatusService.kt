/*
 * Supplies the adapter status, found or missing, of each mediated network.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

interface NetworkStatusService {
    suspend fun getNetworksStatus(): List<NetworkStatus>
}
