/*
 * Turns a domain WaterfallRequest into a WaterfallRequestDTO, sends it through the repository's
 * api with tokens read back from that same DTO, and maps the reply into a WaterfallResult. The DTO
 * must be built first because the token arguments come from it. The request's adLifecycle is read
 * once and used both in the outgoing DTO and when mapping the result. A reply that fails its check
 * ends in an exception rather than a result.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.infrastructure.dto.AdFormatDtoMapper
import com.drabenex.xmediator.core.infrastructure.dto.AdFormatMapper
import com.drabenex.xmediator.core.infrastructure.dto.AdLifecycleDto
import com.drabenex.xmediator.core.infrastructure.dto.AppStatusDto
import com.drabenex.xmediator.core.infrastructure.dto.BidResultDto
import com.drabenex.xmediator.core.infrastructure.dto.EventTypeDto
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.SizeDto
import com.drabenex.xmediator.core.infrastructure.dto.TargetedABDto
import com.drabenex.xmediator.core.infrastructure.dto.TargetingDto
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.notification.NotificationDtoFactory
import com.drabenex.xmediator.core.infrastructure.dto.SessionDtoFactory
import com.drabenex.xmediator.core.infrastructure.dto.BatchMediationMapper
import com.drabenex.xmediator.core.infrastructure.dto.PrivacyConsentDto
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

/**
 * Extension on WaterfallRepositoryDefault, so it can reach that repository's api. Being suspend,
 * it can only be called from a coroutine or another suspend function.
 */
suspend fun WaterfallRepositoryDefault.waterfallFind(waterfallRequest: WaterfallRequest): WaterfallResult {
    // Kept in a local because the same lifecycle object goes into the DTO and later into
    // WaterfallResultMapper.toModel.
    val adLifecycle = waterfallRequest.adLifecycle
    // Optional inputs become null DTO fields: with no bannerSize, adDisplayedSize is null, and a
    // 320 by 50 banner gives SizeDto(320, 50); debugging behaves the same way for debuggingDto.
    val waterfallRequestDto = WaterfallRequestDTO(
        id = waterfallRequest.id,
        adFormat = AdFormatDtoMapper.toDto(waterfallRequest.adFormat),
        adFormatInfo = AdFormatMapper.toDto(waterfallRequest.adFormat),
        placementId = waterfallRequest.placementId,
        transactionId = waterfallRequest.transactionId,
        adType = waterfallRequest.adType.value,
        isCached = waterfallRequest.isCached,
        isPrebid = waterfallRequest.isPrebid,
        extras = waterfallRequest.extras,
        // Client-side bids come first, followed by server-side bids
        bidResults = waterfallRequest.bidResults.clientResults.map { BidResultDto.fromClientResult(it) } +
            waterfallRequest.bidResults.serverResults.map { BidResultDto.fromServerResult(it) },
        event = EventTypeDto.TrackingDtoFactory.toDto(waterfallRequest.event),
        appStatus = AppStatusDto.fromModel(waterfallRequest.appStatus),
        adDisplayedSize = waterfallRequest.bannerSize?.let { SizeDto(it.width, it.height) },
        userProperties = UserPropertiesDto.fromModel(waterfallRequest.userProperties),
        customProperties = waterfallRequest.customProperties.all,
        consent = PrivacyConsentDto.Factory.fromConsent(waterfallRequest.consent),
        lifeTimeStats = LifetimeStatsDto.fromModel(waterfallRequest.stats.lifetimeStatsReport),
        adLifecycle = AdLifecycleDto.fromModel(adLifecycle),
        notificationDto = NotificationDtoFactory.fromModel(waterfallRequest.notification),
        sessionDto = SessionDtoFactory.toDto(waterfallRequest.session),
        experiments = BatchMediationMapper.ExperimentDtoFactory.create(waterfallRequest.experiments),
        debuggingDto = waterfallRequest.debugging?.let { debugging ->
            TargetingDto(
                debugging.targetedABs.map { TargetedABDto(it.id, it.group) },
                debugging.excludeEps
            )
        }
    )
    // tokenApplicationId and tokenVersion are computed from the finished DTO, not from the domain
    // request.
    val waterfallResponse = api.requestWaterfall(
        event = waterfallRequestDto,
        tokenApplicationId = waterfallRequestDto.tokenApplicationId(),
        tokenVersion = waterfallRequestDto.tokenVersion(),
    )
    // Nullable, so it is checked together with the k() result below before any mapping.
    val waterfall = waterfallResponse.b

    // Either failing k() or a null b throws, so a caller only ever gets back a mapped result. The
    // message joins a's e and d with " - ".
    return if (waterfallResponse.a.k().not() || waterfall == null) {
        val error = waterfallResponse.a
        throw IllegalStateException("${error.e} - ${error.d}")
    } else {
        val result = WaterfallResultMapper.toModel(waterfall, adLifecycle)
        result
    }
}
