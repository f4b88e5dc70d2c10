/*
 * Treats a bid's adm as a URL and fetches the actual markup through an AdmRepository backed by the
 * Retrofit AdmApi. getAdm logs the URL and starts the request. When the repository answers, it
 * forwards the downloaded text as a success or converts the HTTP error into
 * AdapterLoadError.RequestFailed.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.AdmRepository
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.AdmApi
import com.drabenex.xmediator.mediation.prebid_mobile.infrastructure.network.RetrofitClient
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory

internal class BidAdmUrl(
    private val adm: String,
    private val logTag: String
) : BidAdm {

    /**
     * Each instance builds its own repository from RetrofitClient.client, so constructing a
     * BidAdmUrl creates the API service right away, before getAdm is called.
     */
    private val admRepository: AdmRepository = AdmRepositoryDefault(
        RetrofitClient.client.create(AdmApi::class.java)
    )

    override fun getAdm(callback: (Either<AdapterLoadError, String>) -> Unit) {
        XMediatorLogger.info(Category.loggerCategory) { "$logTag get adm with url $adm" }
        admRepository.getAdm(adm) { result ->
            when (result) {
                is Either.Success -> {
                    val value = result.value
                    // Newlines are stripped only in the logged copy; the callback gets the
                    // downloaded text untouched.
                    XMediatorLogger.info(Category.loggerCategory) {
                        "$logTag bid adm vast ${Regex("\\n").replace(value.trim(), "")}"
                    }
                    callback(success(value))
                }
                is Either.Error -> {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "$logTag get adm with url $adm fail with error ${result.error.message}"
                    }
                    // The repository's error message becomes the reason of a RequestFailed with
                    // adapter code 100101, which differs from the 100102 used by the error
                    // processors.
                    callback(
                        error(
                            AdapterLoadError.RequestFailed(
                                100101,
                                result.error.message
                            )
                        )
                    )
                }
            }
        }
    }
}
