package com.drabenex.xmediator.mediation.applovin.max.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.apsLoggerCategory
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds at most one pending APS result per slot id; a later setAdResponse or setAdError for the
 * same slot replaces the earlier one, whichever kind it was.
 */
object MaxMediationAPS {
    /**
     * ConcurrentHashMap lets the setters and popResponseFor run on different threads without
     * external locking.
     */
    private val pendingResponses = ConcurrentHashMap<String, Pair<String, Any?>>()

    /**
     * Stores the Amazon Publisher Services ad response for the given slot, so AppLovin MAX can use it.
     *
     * @param slotId represents the APS slot id of the ad unit.
     * @param response of the Amazon Publisher Service loaded Ad.
     */
    @JvmStatic
    fun setAdResponse(slotId: String, response: Any) {
        XMediatorLogger.info(Category.apsLoggerCategory) { "APS setAdResponse for slotId $slotId" }
        // The first element tags the payload as a response or an error.
        pendingResponses[slotId] = "amazon_ad_response" to response
    }

    /**
     * Stores the Amazon Publisher Services ad error for the given slot, so AppLovin MAX can use it.
     *
     * @param slotId represents the APS slot id of the ad unit.
     * @param error of the Amazon Publisher Service ad load.
     */
    @JvmStatic
    fun setAdError(slotId: String, error: Any) {
        XMediatorLogger.info(Category.apsLoggerCategory) { "APS setAdError for slotId $slotId" }
        pendingResponses[slotId] = "amazon_ad_error" to error
    }

    /**
     * Removes while reading, so each stored result is handed out once; repeating the call or
     * asking for an unknown slot returns null.
     */
    internal fun popResponseFor(slotId: String): Pair<String, Any?>? = pendingResponses.remove(slotId)

    /** The log lines of setAdResponse and setAdError. */
    internal fun logSlot(slotId: String) = "APS setAdResponse for slotId $slotId"

    internal fun logSlotAlt(slotId: String) = "APS setAdError for slotId $slotId"
}
