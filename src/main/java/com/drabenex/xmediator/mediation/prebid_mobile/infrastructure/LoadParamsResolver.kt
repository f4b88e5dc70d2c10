package com.drabenex.xmediator.mediation.prebid_mobile.infrastructure

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.AdmLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.AdmUrlLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain.LoadParamsError

/**
 * The load-params chain: the bid markup in the custom targeting ("bid_adm"), else the URL it is
 * fetched from ("bid_adm_url"), else an invalid configuration.
 */
internal object LoadParamsResolver {
    fun resolve(logTag: String, params: Map<String, Any?>, debug: Boolean): Either<AdapterLoadError, PrebidMobileLoadParams> {
        val noMarkup = object : LoadParamsError() {
            override fun canHandle(params: Map<String, Any?>?) = true
            override fun createError() = AdapterLoadError.InvalidConfiguration
        }
        return AdmLoadParams().apply { next = AdmUrlLoadParams().apply { next = noMarkup } }.create(logTag, params, debug)
    }
}
