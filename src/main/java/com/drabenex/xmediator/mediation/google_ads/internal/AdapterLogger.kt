package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/** Logs one adapter's lines under [category], each prefixed with its placement, sub-network and line item. */
internal class AdapterLogger(
    private val category: Category,
    private val placementId: String?,
    private val subNetworkName: String?,
    private val lineItemId: String?,
) {
    private fun line(message: () -> String) = "[$placementId/$subNetworkName/$lineItemId] ${message()}"

    fun log(message: () -> String) = XMediatorLogger.debug(category) { line(message) }
    fun d(message: () -> String) = log(message)
    fun debug(message: () -> String) = log(message)
    fun logInfo(message: () -> String) = XMediatorLogger.info(category) { line(message) }
    fun logError(message: () -> String) = XMediatorLogger.error(category) { line(message) }
    fun error(message: () -> String) = logError(message)
    fun logDebug(message: () -> String) = log(message)
    fun logWarn(message: () -> String) = XMediatorLogger.warning(category) { line(message) }
    fun info(message: () -> String) = logInfo(message)
    fun logWarning(message: () -> String) = logWarn(message)
    fun warning(message: () -> String) = logWarn(message)
    fun record(message: () -> String) = log(message)
    fun recordError(message: () -> String) = logError(message)

    /** A callback that had no listener to go to. */
    fun logListenerNotSet(methodName: String) = logEvent(methodName)

    /** A paid event of a shown ad; it counts as the network's impression only when [tracked]. */
    fun onImpression(valueMicros: Long, tracked: Boolean) = log { "Paid event: $valueMicros micros, tracked impression: $tracked" }
}

/** The debug line of an eCPM calculation. */
internal fun ecpmCalculatedInAdapter(ecpm: CalculatedEcpm?, timeInMillis: Long) = "Ecpm is: $ecpm. Operation took $timeInMillis ms."

/** The warning of an eCPM calculation that failed on [ad]. */
internal fun adapterEcpmException(ad: Any, exception: Exception) =
    "Could not estimate ecpm. Ad class is: ${ad.javaClass.name}. Error: ${exception.message}"
