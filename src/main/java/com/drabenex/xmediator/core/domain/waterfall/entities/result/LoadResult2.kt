package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterRequest

/** The waterfall of one load, with its lifecycle id ([metadata]). */
interface ResolvedWaterfallConfiguration {
    val waterfallId: String?
    val metadata: Metadata

    data class Metadata(val loadId: String)
}

/** The outcome of one waterfall load: each instance's result and the instance that filled. */
data class LoadResult2(
    val placementId: String,
    val adType: AdType,
    val waterfall: ResolvedWaterfallConfiguration,
    val customProperties: CustomProperties,
    val instanceResults: List<InternalInstanceResult>,
    val selectedAdapterConfiguration: AdapterRequest?,
    /** The ad's lifecycle, begun with the request ([requestId] is its id). */
    val entity: AdLifecycle = (waterfall as? WaterfallResult)?.lifecycle ?: AdLifecycle(waterfall.metadata.loadId, placementId),
) {
    val matched: Boolean get() = instanceSuccess() != null

    fun hasActiveMediation() = matched

    fun instanceSuccess() = instanceResults.filterIsInstance<InternalInstanceResult.InstanceSuccess>().firstOrNull()

    val networkName: String? get() = instanceSuccess()?.info?.name

    /** The outcome as the app's listeners and the event viewer see it: the network that filled and the instances tried. */
    fun toLoadResult() = LoadResult(
        placementId, networkName, waterfall.waterfallId, requestId,
        instanceResults.filterNot { it is InternalInstanceResult.Pending }.map { it.info.name }, adType.value,
    )

    // What a banner's impression tracking reads of the load (ImpressionNotifier): the viewability
    // settings are looked up by ad format, network key and ad network.
    val impressionType: String get() = adType.value
    val mediationKey: String get() = networkName.orEmpty()
    val loadInfo: LoadInfo get() = LoadInfo(requestId)

    fun adSource() = "Mediation: $mediationKey - Network: $networkName"

    data class LoadInfo(val adSystemLoadId: String)

    // What the batch events report of the load (SendBatchLambda).
    val requestId: String get() = waterfall.metadata.loadId
    val entries: List<InstanceResult> get() = instanceResults.mapNotNull(InstanceResult::from)
    val failure: InstanceResult.LoadResultEntry? get() = if (instanceSuccess() != null) null else entries.lastOrNull() as? InstanceResult.LoadResultEntry
    val errorCode: String? get() = failure?.error
    val instanceName: String? get() = instanceSuccess()?.info?.instanceId
    val waterfallInfo: WaterfallInfo get() = WaterfallInfo(null)
    val adLifecycle: AdLifecycle get() = entity.copy(name = entity.name ?: networkName)
    val extra: Map<String, Any?>? get() = null
    val gdprApplies: Int? get() = null
    val iafInfo: IafInfo? get() = null

    data class WaterfallInfo(val cacheReason: String?)

    /** The in-app cache a load came from: its [source], cache types and their eCPM, and configuration version. */
    data class IafInfo(val source: String, val cacheTypes: CacheTypes, val version: String?) {
        data class CacheTypes(val list: List<AdCacheType>, val ecpm: Float?)
    }
}

/** A filled load with its loaded ad. */
open class WaterfallInstanceResult(
    val loadInstance: LoadResult2,
    val loadable: Loadable,
    val instance: InternalInstanceResult.InstanceSuccess,
) {
    val loadResult: LoadResult2 get() = loadInstance
    val placementId: String get() = loadInstance.placementId

    /** A filled load kept in an ad repository's cache. */
    class AdResult(result: WaterfallInstanceResult) : WaterfallInstanceResult(result.loadInstance, result.loadable, result.instance) {
        override fun toString() = "AdResult($placementId, ${instance.info.name}, ecpm=${instance.ecpm})"
    }
}

/** The load as its ad's impression reports it: the network's eCPM, when it gives one, replaces the bid's. */
fun LoadResult2.withImpressionInfo(info: com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo?): LoadResult2 {
    val ecpm = info?.ecpm ?: return this
    return copy(instanceResults = instanceResults.map {
        if (it is InternalInstanceResult.InstanceSuccess) it.copy(adRequest = it.adRequest.copy(ecpm = ecpm)) else it
    })
}

/** What a filled instance is worth, by which the ads kept are ranked: its eCPM. */
fun InternalInstanceResult.InstanceSuccess.toInstanceValue(): Float = ecpm

/** The outcome of [result] as the app's listeners see it. */
fun getGenericLoadError(result: LoadResult2): LoadResult = result.toLoadResult()

/** The ad's info as the app's listeners get it on a load: the load's outcome ([LoadResult2.toLoadResult]). */
fun LoadResult2.mapToAdInfo(): LoadResult = toLoadResult()
