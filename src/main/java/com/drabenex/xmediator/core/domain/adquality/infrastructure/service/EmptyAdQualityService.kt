/*
 * A no-op AdQualityService. Both version strings are empty, and initialize completes at once with
 * success(Unit) without touching the context or configuration. Monitor hands back a fresh
 * AdQualityAdMonitorImpl for every ad, so this class can stand wherever an adapter is expected
 * without any set-up.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import android.content.Context
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorImpl
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class EmptyAdQualityService : AdQualityService {

    override val adapterVersion: String
        get() = ""

    override val sdkVersion: String
        get() = ""

    override suspend fun initialize(
        context: Context,
        configuration: AdQualityServiceConfiguration
    ): Either<AdapterLoadError, Unit> = success(Unit)

    override fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor = AdQualityAdMonitorImpl()
}
