package com.drabenex.xmediator.mediation.prebid_mobile.activity

import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import java.util.concurrent.ConcurrentHashMap

/** The loaded ads' params, by the adapter's log tag, for the render screen that shows them. */
internal object ParamsCache {
    private val params = ConcurrentHashMap<String, PrebidMobileParams>()

    fun put(logTag: String, value: PrebidMobileParams) {
        params[logTag] = value
    }

    fun get(logTag: String): PrebidMobileParams? = params[logTag]

    fun remove(logTag: String) {
        params.remove(logTag)
    }
}
