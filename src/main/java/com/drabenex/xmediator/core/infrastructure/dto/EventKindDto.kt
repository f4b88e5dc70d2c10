/*
 * Sealed, so every uploaded event is one of the two shapes below: a show carrying the whole load
 * outcome, or a generic event named by type and name.
 */
package com.drabenex.xmediator.core.infrastructure.dto

/** What an uploaded event tells: an ad's load or show, or another event. */
internal sealed class EventKindDto {
    /**
     * A generic event: type and name, with optional network and placement names and two optional
     * flags.
     */
    data class OtherEventDto(
        val type: String,
        val name: String,
        val networkName: String?,
        val placementName: String?,
        val flag: Boolean?,
        val flag2: Boolean?,
    ) : EventKindDto()

    /**
     * Carries the load's outcome (network, instance, tried entries, failed entry, discarded
     * instances), the ad's lifecycle, and fullscreen show details when the ad is fullscreen.
     */
    data class ShownEventDto(
        val unitId: String,
        val networkName: String?,
        val instanceName: String?,
        val entries: List<InstanceDto>?,
        val lossReason: String?,
        val failed: InstanceDto?,
        val version: String,
        val source: String,
        val platforms: List<String>,
        val discarded: List<DiscardedInstanceDto>?,
        val info: WaterfallInfoDto,
        val customProperties: Map<String, Any>,
        val adType: String,
        val extraProperties: Map<String, Any?>?,
        val responseVariables: Map<String, Any?>,
        val fullscreen: FullscreenShowDto?,
        val lifecycle: AdLifecycleDto,
        val consent: Int?,
        val iaf: String?,
        val iafConfig: IafInfoDto?,
    ) : EventKindDto()
}
