package com.drabenex.xmediator.mediation.mintegral.adapters.mediation

/**
 * The adapters' fixed log texts in one lazy message, chosen by [kind]; it holds the kinds that the
 * adapters in the build log (the Yandex network's start and the end of its initialization).
 */
class AdLogMessage(private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        26 -> "Yandex: initialize"
        28 -> "Yandex: onInitializationCompleted"
        else -> "Adapter event $kind"
    }
}
