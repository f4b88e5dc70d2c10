/*
 * One instance's configuration as a data class, with its timeout as a Duration. The get() aliases
 * below are computed on each read, so after copy they follow the new adapterId, adapterName, ecpm
 * or mode.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.request

import com.drabenex.xmediator.core.domain.initialization.entities.BidderType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdNetworkType
import kotlin.time.Duration

/** One waterfall instance as the load runs it: the network [adapterName] loads it with [params] within [timeout]. */
data class AdapterRequest(
    val adapterId: String,
    val adapterName: String,
    val className: String,
    val adNetworkType: AdNetworkType,
    val reportSubNetwork: Boolean,
    val enableAutoRefresh: Boolean,
    val params: Map<String, Any>,
    val ecpm: Float,
    val timeout: Duration,
    val confidence: Int,
    val notifyParams: Map<String, Any>?,
    val mode: BidderType,
    val priority: Int,
    val cacheable: Boolean,
) {
    // The names the waterfall's resolution reads.
    val id: String get() = adapterId
    val instanceId: String get() = adapterId
    val name: String get() = adapterName
    val networkName: String get() = adapterName
    val cpm: Float get() = ecpm
    val bidderType: BidderType get() = mode
    /**
     * Always null, as are auctionId, demandId and experimentVersion, while isxmTestEnabled is
     * always false.
     */
    val ttl: Long? get() = null
    /**
     * AdNetworkType has only DEFAULT, so this is always "default".
     */
    val providerName: String? get() = adNetworkType.key
    val auctionId: String? get() = null
    val demandId: String? get() = null
    val experimentVersion: String? get() = null
    val isxmTestEnabled: Boolean get() = false
}
