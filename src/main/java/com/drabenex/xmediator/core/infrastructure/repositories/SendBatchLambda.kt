/*
 * Turns a domain BatchRequest into a BatchRequestDto and uploads it through the EventsApi held by
 * BatchEventsApiHolder. Each batch item yields one BatchEventItemDto that pairs shared context
 * (app, user, device, consents, lifetime stats, notification) with an event payload chosen by the
 * item's kind. Shown events carry most of the detail: instance results, discarded instances, show
 * errors, lifecycle and readiness data, and cache settings. sendBatch builds one instance per
 * batch, invokes it, and reads any thrown exception as a failed upload.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventKind
import com.drabenex.xmediator.core.domain.tracking.batch.BatchRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult
import com.drabenex.xmediator.core.infrastructure.dto.AdFormatMapper
import com.drabenex.xmediator.core.infrastructure.dto.AdLifecycleDto
import com.drabenex.xmediator.core.infrastructure.dto.AdReadinessDto
import com.drabenex.xmediator.core.infrastructure.dto.BatchEventDto
import com.drabenex.xmediator.core.infrastructure.dto.BatchEventItemDto
import com.drabenex.xmediator.core.infrastructure.dto.BatchMediationMapper
import com.drabenex.xmediator.core.infrastructure.dto.BatchRequestDto
import com.drabenex.xmediator.core.infrastructure.dto.DiscardedInstanceDto
import com.drabenex.xmediator.core.infrastructure.dto.EventKindDto
import com.drabenex.xmediator.core.infrastructure.dto.ExperimentDto
import com.drabenex.xmediator.core.infrastructure.dto.FullscreenShowDto
import com.drabenex.xmediator.core.infrastructure.dto.IafInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.InstanceErrorMapper
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.PrivacyConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.TrackingDtoFactory
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallConstants
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallInfoDto
import com.drabenex.xmediator.core.infrastructure.dto.notification.NotificationDto
import kotlin.time.DurationUnit

/**
 * Holds one request and the holder whose EventsApi performs the upload; the api is read from the
 * holder when invoke runs, not at construction.
 */
internal class SendBatchLambda(
    private val holder: BatchEventsApiHolder,
    private val batchEvent: BatchRequest,
) {

    /**
     * Builds the whole DTO first and then uploads it once; exceptions from a mapper, from the api
     * call, or the non-success error thrown below all propagate to the caller.
     */
    suspend operator fun invoke() {
        val eventsApi = holder.batchEventsApi

        // Produces one DTO per event in input order; an empty events list still yields a request
        // with no items, and that request is uploaded as well.
        val events = batchEvent.events.map { item ->
            val timestamp = batchEvent.timestamp
            // OtherEventKind fields are renamed on the way out: flag becomes networkName, flag2
            // becomes placementName, set1 becomes flag and set2 becomes flag2.
            val eventKind = when (val event = item.kind) {
                is BatchEventKind.OtherEventKind -> EventKindDto.OtherEventDto(
                    type = event.type.value,
                    name = event.name,
                    networkName = event.flag,
                    placementName = event.flag2,
                    flag = event.set1,
                    flag2 = event.set2,
                )
                is BatchEventKind.ShownEventKind -> {
                    // Per-instance results are only reported for request events
                    val availableBidders = when (item.type) {
                        // Only LoadResultEntry entries survive the filter; for any other event
                        // type, entries is null rather than an empty list.
                        AdEventType.MatchedRequest, AdEventType.UnmatchedRequest ->
                            event.result.entries
                                .filterIsInstance<InstanceResult.LoadResultEntry>()
                                .map(InstanceErrorMapper::map)
                        else -> null
                    }
                    // A null discarded list stays null, while an empty one becomes an empty list.
                    val discarded = event.discarded?.map { instance ->
                        DiscardedInstanceDto(
                            instanceName = instance.instanceName,
                            ecpm = instance.ecpm,
                            extras = instance.extras,
                        )
                    }
                    // lossReason is the result's errorCode only while event.failure is null; once
                    // the event has its own failure, lossReason is null and failed is built from
                    // that failure.
                    val result = event.result
                    // Of the waterfall info, only cacheReason is forwarded.
                    val info = result.waterfallInfo
                    // In the lifecycle block, timeSinceLoaded is createdAt when set and otherwise
                    // clock.now() minus elapsed, so now 5_000 with elapsed 1_200 gives 3_800;
                    // readiness times become whole milliseconds, and numLoaded takes the report's
                    // totalCount.
                    EventKindDto.ShownEventDto(
                        unitId = event.adId,
                        networkName = result.adLifecycle.name,
                        instanceName = result.instanceName,
                        entries = availableBidders,
                        lossReason = if (event.failure == null) result.errorCode else null,
                        // The event's own failure takes precedence over the one in the result
                        failed = (event.failure ?: result.failure)?.let(InstanceErrorMapper::map),
                        version = WaterfallConstants.version,
                        source = WaterfallConstants.name,
                        platforms = WaterfallConstants.platforms,
                        discarded = discarded,
                        info = WaterfallInfoDto(
                            cacheReason = info.cacheReason,
                        ),
                        customProperties = result.let {
                            // Working on a copy leaves the result's own property map unchanged
                            // when app_ad_space is added.
                            val custom = it.customProperties.all.toMutableMap()
                            // A set appSpace overwrites any existing app_ad_space entry; a null
                            // one adds nothing.
                            event.appSpace?.let { space -> custom["app_ad_space"] = space }
                            custom
                        },
                        adType = event.type.value,
                        extraProperties = event.extra,
                        responseVariables = result.extra ?: emptyMap(),
                        fullscreen = event.showDetails?.let { showDetails ->
                            FullscreenShowDto(
                                closeDelay = showDetails.showDelay,
                                openDelay = showDetails.timeToShow,
                                timeToClose = showDetails.timeToClose,
                                showError = when (val showError = showDetails.showError) {
                                    is ShowError.ShowFailed -> "show_failed_" +
                                            when {
                                                // Both parts are joined with an underscore, so
                                                // adapterCode 3 and errorName timeout give
                                                // show_failed_3_timeout; a code alone gives
                                                // show_failed_3, a name alone gives
                                                // show_failed_timeout, and neither gives
                                                // show_failed_null.
                                                showError.adapterCode != null && showError.errorName != null -> "${showError.adapterCode}_${showError.errorName}"
                                                showError.adapterCode != null -> "${showError.adapterCode}"
                                                showError.errorName != null -> showError.errorName
                                                else -> "null"
                                            }

                                    is ShowError.Capped -> "capped_${showError.ruleId}"
                                    // The remaining cases are fixed labels, and when there is no
                                    // show error at all, showError is null.
                                    ShowError.NoLongerAvailable -> "no_longer_available"
                                    ShowError.Loading -> "loading"
                                    ShowError.AlreadyUsed -> "already_used"
                                    ShowError.NotRequested -> "not_requested"
                                    null -> null
                                },
                                clickedClose = showDetails.closeForced,
                                creativeType = showDetails.creativeType,
                            )
                        },
                        lifecycle = event.result.adLifecycle.let { lifecycle ->
                            AdLifecycleDto(
                                readinessReport = event.readinessReport?.let { report ->
                                    AdReadinessDto(
                                        numReady = report.readyCount,
                                        numLoaded = report.totalCount,
                                        count = report.count,
                                        firstReadyTime = report.timeSinceFirstReady?.inWholeMilliseconds,
                                        lastReadyTime = report.timeSinceLastReady?.inWholeMilliseconds,
                                    )
                                },
                                timeToLoad = event.showDetails?.timeToLoad,
                                timeSinceLoaded = lifecycle.createdAt ?: (lifecycle.clock.now() - lifecycle.elapsed),
                                numReloads = lifecycle.count,
                            )
                        },
                        consent = event.result.gdprApplies,
                        iaf = event.result.iafInfo?.source,
                        iafConfig = event.result.iafInfo?.let { iaf ->
                            IafInfoDto(
                                cacheTypes = iaf.cacheTypes.list.mapNotNull {
                                    // Only these nine cache types get a label; any other value
                                    // maps to null and mapNotNull drops it, so the list can be
                                    // shorter than the source.
                                    when (it) {
                                        AdCacheType.ITT -> "itt"
                                        AdCacheType.REW -> "rew"
                                        AdCacheType.APO -> "apo"
                                        AdCacheType.BAN_P -> "ban_p"
                                        AdCacheType.BAN_T -> "ban_t"
                                        AdCacheType.BAN_M -> "ban_m"
                                        AdCacheType.BAN_A -> "ban_a"
                                        AdCacheType.NAT_C -> "nat_c"
                                        AdCacheType.NAT_S -> "nat_s"
                                        else -> null
                                    }
                                },
                                eCPM = iaf.cacheTypes.ecpm,
                                configVersion = iaf.version
                            )
                        },
                    )
                }
            }
            // Inside with(item), names such as type, time and appId resolve to the item, while
            // timestamp is the batch-level value captured above; ts is therefore the batch
            // timestamp minus the item's time, so 10_000 minus 9_400 gives 600.
            with(item) {
                // A blank userId is sent as null, the install date's time is divided by 1_000
                // (1_700_000_000_000 becomes 1_700_000_000), lifetime activity durations are sent
                // as whole seconds, and firstEcpms keys are replaced by their value property.
                BatchEventItemDto(
                    batch = BatchEventDto(
                        appId = appId,
                        sdkType = type.value,
                        ts = (timestamp - time),
                        brand = deviceBrand,
                        user = UserPropertiesDto(
                            id = userProperties.userId?.let { return@let it.takeIf { it.isNotBlank() } },
                            installDate = userProperties.installDate?.let { return@let it.time / 1_000 },
                            numPurchases = userProperties.purchaseSummary?.numberOfPurchases,
                            totalSpent = userProperties.purchaseSummary?.totalAmountSpent,
                            currency = userProperties.purchaseSummary?.currencyCode,
                            customProperties = userProperties.customProperties.all,
                        ),
                        device = TrackingDtoFactory.map(deviceInfo),
                        consents = PrivacyConsentDto.fromConsent(consent),
                        lifetimeStats = lifetimeStats.report.let { stats ->
                            LifetimeStatsDto(
                                timeSinceFirstActivity = stats.timeSinceFirstActivity.toLong(DurationUnit.SECONDS),
                                timeSinceLastActivity = stats.timeSinceLastActivity.toLong(DurationUnit.SECONDS),
                                sessionCount = stats.sessionCount,
                                firstEcpms = stats.firstEcpms?.mapKeys { it.key.value },
                            )
                        },
                        push = NotificationDto.NotificationDtoFactory.map(notification),
                    ),
                    event = eventKind,
                )
            }
        }

        // Batch-wide fields come from the request itself; appFormat feeds both adSize and
        // adFormatInfo through separate mappers.
        val eventsBatch = with(batchEvent) {
            BatchRequestDto(
                items = events,
                adSize = AdFormatMapper.map(appFormat),
                adFormatInfo = BatchMediationMapper.mapAdFormatInfo(appFormat),
                experiments = ExperimentDto.ExperimentDtoFactory.map(experiments),
                test = test,
                verbose = verbose,
            )
        }

        // The request is sent once, with no retry at this level.
        val result = eventsApi.uploadEvents(body = eventsBatch)

        // When the answer is not successful, the batch counts as not sent and its code goes
        // into the exception message.
        if (!result.isSuccessful) {
            // sendBatch catches this and uses its message as the NetworkError reason; on success
            // the response body is never read.
            throw Exception("Error sending batch. Request failed: code = ${result.code()}")
        }
    }
}
