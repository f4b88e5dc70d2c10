package com.drabenex.xmediator.core.domain.waterfall.actions

/** The wait of extra time for the loaders still pending (WaterfallResolverExtraTime's timer). */
internal object ExtraTimeTimeoutWaiter {
    @JvmStatic
    fun waitingForTimeoutMessage(extraTime: Any) = "Extra time: waiting for $extraTime"
}
