/*
 * Declares what an ad-quality adapter must offer: two version strings, a suspending initialize
 * that takes the application context and a configuration and answers with either an
 * AdapterLoadError or Unit, and a monitor built from each ad's info.
 */
package com.drabenex.xmediator.core.domain.adquality.domain.service

import android.content.Context
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

interface AdQualityService {

    val adapterVersion: String

    val sdkVersion: String

    suspend fun initialize(
        applicationContext: Context,
        configuration: AdQualityServiceConfiguration,
    ): Either<AdapterLoadError, Unit>

    fun monitor(ad: AdQualityAdInfo): AdQualityAdMonitor
}
