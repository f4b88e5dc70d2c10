package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2

/** What a batch event tells: an ad's load or show ([ShownEventKind]) or another event ([OtherEventKind]). */
internal sealed class BatchEventKind {
    /** An ad's event with its waterfall's [result], the show's details and the ad space it was shown in. */
    data class ShownEventKind(
        val adId: String,
        val adType: AdType,
        val result: LoadResult2,
        val showDetails: ShowDetails? = null,
        val appSpace: String? = null,
        val failure: InstanceResult.LoadResultEntry? = null,
        val discarded: List<DiscardedInstance>? = null,
        val readinessReport: AdReadinessReport? = null,
        val extra: Map<String, Any?>? = null,
    ) : BatchEventKind() {
        val type: AdType get() = adType
    }

    /** An event that names its network and placement. */
    data class OtherEventKind(
        val type: AdEventType,
        val adType: AdType,
        val name: String,
        val flag: String?,
        val flag2: String?,
        val set1: Boolean?,
        val set2: Boolean?,
    ) : BatchEventKind()

    /** A cached instance the load left out. */
    data class DiscardedInstance(val instanceName: String, val ecpm: Float?, val extras: Map<String, Any?>?)
}
