package com.talnevia.elysiumsdk.velveno.core.port

/** Where review-gating events go. */
interface VelveNoAnalytics {
    fun track(event: com.talnevia.elysiumsdk.velveno.core.VelveNoEvent)
}
