package com.drabenex.xmediator.core.infrastructure.datastore

/** A fixed adapter log line chosen by [kind]; the kinds that the adapters in the build log. */
class AdEventLogMessage(private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        28 -> "load"
        else -> "Adapter event $kind"
    }
}
