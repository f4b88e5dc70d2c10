package com.drabenex.xmediator.core.di

import com.drabenex.xmediator.core.domain.capping.domain.engine.CappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.UninitializedCappingEngine

/** The SDK core's shared services that the public ad facades are built over. */
internal object CoreDependencies {
    /** No capping rules are configured until the SDK's settings provide them: nothing is capped. */
    val cappingEngine: CappingEngine = UninitializedCappingEngine
}
