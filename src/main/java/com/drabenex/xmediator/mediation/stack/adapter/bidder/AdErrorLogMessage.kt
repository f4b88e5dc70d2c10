package com.drabenex.xmediator.mediation.stack.adapter.bidder

import io.bidmachine.utils.BMError

/** The Stack adapters' lazy log line of a network error; [kind] names the event that failed. */
class AdErrorLogMessage(private val kind: Int, private val error: BMError) : () -> String {
    override fun invoke(): String = when (kind) {
        3, 6 -> "onAdShowFailed: $error"
        else -> "onAdLoadFailed: $error"
    }
}
