/*
 * Holds the dispatchers, stats recorder, consent repository, time source and user-properties
 * service as read-only properties of one object, with no behaviour beyond the references fixed at
 * construction.
 */
package com.drabenex.xmediator.core.domain.mediation

import com.drabenex.xmediator.core.domain.consent.LocalCMPEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

internal class MediationDependencies(
    val coroutineDispatchers: CoroutineDispatchers,
    val statsRepository: StatsRecorder,
    val consentRepository: LocalCMPEnrichedConsentRepository,
    val timeProvider: TimeProvider,
    val userPropertiesService: UserPropertiesService
)
