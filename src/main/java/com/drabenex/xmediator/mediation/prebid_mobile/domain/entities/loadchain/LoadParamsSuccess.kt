package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams

/**
 * Chain link that yields load parameters when custom_targeting holds a string under the subclass's
 * key. It stores logTag, builds a BidAdm from that string through createBidAdm, and wraps it with
 * the debug flag and vast_strategy. Null params, a missing custom_targeting map or a missing key
 * hand the call to next. Both lateinit fields must be set in the right order: next before any
 * miss, and logTag before createBidAdm reads it.
 */
abstract class LoadParamsSuccess: LoadParamsChain {
    lateinit var next: LoadParamsChain
    /**
     * Overwritten on every create call before createBidAdm runs, so subclasses always see the
     * current tag.
     */
    lateinit var logTag: String

    override fun create(logTag: String, params: Map<String, Any?>?, debug: Boolean): Either<AdapterLoadError, PrebidMobileLoadParams> {
        this.logTag = logTag

        // The cast throws ClassCastException if the entry exists but is not a String, instead of
        // falling through to next.
        val bidAdm = (params?.get("custom_targeting") as? Map<*, *>)?.get(key) as String?
        return if (bidAdm != null && params != null) {
            val customTargeting  = params["custom_targeting"] as Map<*,*>?
            val isTestMode = params["test"]?.toString()?.toBoolean() ?: false
            // If the key is absent, the strategy defaults to an empty string.
            val vastStrategy = params["vast_strategy"]?.toString() ?: ""

            // This reads the same entry again; the !! cannot fail because the non-null check above
            // already found it.
            val bidAdm = createBidAdm(customTargeting!![key] as String)

            val loadParams = PrebidMobileLoadParams(
                bidAdm,
                debug,
                vastStrategy
            )
            success(loadParams)
        } else {
            next.create(logTag, params, debug)
        }
    }

    abstract fun createBidAdm(bidAdm: String): BidAdm
    abstract val key: String
}
