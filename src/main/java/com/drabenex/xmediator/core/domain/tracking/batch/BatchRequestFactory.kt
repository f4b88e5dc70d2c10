/*
 * Supplies the app details that BatchNotifierServiceDefault copies into every BatchRequest it
 * builds.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.infrastructure.repositories.AdapterRepository

internal class BatchRequestFactory(
    val appDetails: AppDetails,
    sessionParamsRepository: AdapterRepository = AdapterRepository,
)
