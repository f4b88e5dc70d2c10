/*
 * Turns a markup URL into an asynchronous fetch. getAdm builds the AdmApi call and enqueues it, so
 * the method returns at once and the result reaches the callback later.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.AdmRepository
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.AdmApi

/** Fetches the markup through [api]; AdmRepositoryDefaultGetAdm1 hands the answer to the callback. */
class AdmRepositoryDefault(private val api: AdmApi) : AdmRepository {
    override fun getAdm(url: String, callback: (Either<HttpError, String>) -> Unit) {
        api.fetchAdm(url).enqueue(AdmRepositoryDefaultGetAdm1(this, callback))
    }
}
