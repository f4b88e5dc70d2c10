package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams

/** A link of the chain that turns an ad unit's params into load params, or hands them to the next. */
interface LoadParamsChain {
    fun create(logTag: String, params: Map<String, Any?>?, debug: Boolean): Either<AdapterLoadError, PrebidMobileLoadParams>
}
