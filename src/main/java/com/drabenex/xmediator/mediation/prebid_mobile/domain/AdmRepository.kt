package com.drabenex.xmediator.mediation.prebid_mobile.domain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError

/** Fetches a bid's ad markup from the URL the bid names. */
interface AdmRepository {
    fun getAdm(url: String, callback: (Either<HttpError, String>) -> Unit)
}
