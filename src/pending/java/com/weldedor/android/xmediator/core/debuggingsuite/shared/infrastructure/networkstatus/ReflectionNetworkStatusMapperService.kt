/*
 * Maps each partner to a network status, keeping the partner list's size and order. The provider's
 * version map is fetched once per call and looked up by the partner's adapter class name. When it
 * has no entry, VERSION_NAME is read from a BuildConfig class by reflection, and any failure there
 * gives MissingAdapter.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.BidderEntity
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

class ReflectionNetworkStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val coroutineDispatchers: CoroutineDispatchers
) : NetworkStatusMapperService {

    override suspend fun toNetworksStatus(partners: List<BidderEntity>): List<NetworkStatus> = withContext(coroutineDispatchers.main) {
        val adapterVersions = adapterVersionsProvider.adapterVersions()
        return@withContext partners.map { partner ->
            return@map adapterVersions[partner.className]?.let { versionName ->
                val versionNumber = versionName.substringBeforeLast(".", versionName)
                NetworkStatus.Successful(partner.id, partner.name, versionNumber, versionName)
            } ?: runCatching {
                // BuildConfig lives in the adapter class's package
                val versionName = Class.forName("${partner.className.substringBeforeLast(".", partner.className)}.BuildConfig")
                    .getField("VERSION_NAME")
                    .get(null) as String
                val versionNumber = versionName.substringBeforeLast(".", versionName)
                NetworkStatus.Successful(partner.id, partner.name, versionNumber, versionName)
            }.getOrElse {
                NetworkStatus.MissingAdapter(partner.id, partner.name)
            }
        }
    }
}
