package com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch

import xd.w_2
import xd.x_2

internal class PassThroughInterceptor : x_2 {
    /**
     * Forwards the request unchanged, adding nothing before proceeding.
     */
    override fun intercept(chain: w_2) = chain.proceed(chain.request())
}
