package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService

/** The ad-quality service adapters ask for monitors; the empty one until the initializer sets another. */
object AdQualityServiceProvider {
    @Volatile
    var service: AdQualityService = EmptyAdQualityService()
}
