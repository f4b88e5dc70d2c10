package com.drabenex.xmediator.mediation.levelplay.aps

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.LogMessageSupplier
import com.drabenex.xmediator.mediation.levelplay.categoryTag
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the Amazon Publisher Services response per slot id for LevelPlay; a later response for the
 * same slot replaces the earlier one.
 */
object LevelPlayMediationAPS {
    internal val responses = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun setAdResponse(slotId: String, response: Any) {
        // The message tells "adding" from "replacing", so it is built before the store.
        val message = LogMessageSupplier(slotId, 17).invoke()
        XMediatorLogger.info(categoryTag) { message }
        responses[slotId] = response
    }

    /** Each stored response is handed out once. */
    internal fun popResponseFor(slotId: String): Any? = responses.remove(slotId)
}
