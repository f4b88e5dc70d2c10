package com.drabenex.xmediator.mediation.mintegral

import com.mbridge.msdk.out.MBridgeIds

/** The banner's callback log lines, chosen by [kind], built only when logged. */
internal class MBridgeLogMessage(private val ids: MBridgeIds?, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        0 -> "onClick"
        1 -> "onLogImpression"
        2 -> "onCloseBanner"
        3 -> "showFullScreen"
        4 -> "onLeaveApp"
        else -> "closeFullScreen"
    } + " for $ids"
}

/** The banner's load failure log line. */
internal class RequestDefaults(private val ids: MBridgeIds?, private val code: Int, private val message: String?) : () -> String {
    override fun invoke(): String = "onLoadFailedWithCode code: $code message: $message for $ids"
}
