package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingRulesRepository
import com.drabenex.xmediator.core.domain.core.CoreServices
import com.drabenex.xmediator.core.domain.initialization.SessionManager2

/**
 * Bundles three dependencies under role names: CoreServices as the time provider, SessionManager2
 * as the session-id provider and CappingRulesRepository as the rolling-window limit provider.
 */
class CappingProviders(val timeProvider: CoreServices,
                       val sessionIdProvider: SessionManager2,
                       val rollingWindowLimitProvider: CappingRulesRepository)
