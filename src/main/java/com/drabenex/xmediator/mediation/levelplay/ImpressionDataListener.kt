/*
 * Receives impression-data events from LevelPlay and dispatches each one by its adFormat string to
 * the table in LevelPlayImpressionDataHandler. Interstitial and rewarded_video events are dropped
 * with a debug log. Any other format without a table entry is logged as a warning, so with the
 * table as shown only banner events reach an adapter.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.unity3d.mediation.impression.LevelPlayImpressionData
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener

internal class ImpressionDataListener : LevelPlayImpressionDataListener {
    override fun onImpressionSuccess(impressionData: LevelPlayImpressionData) {
        // interstitial and rewarded impressions are not dispatched here
        if (impressionData.adFormat == "interstitial" || impressionData.adFormat == "rewarded_video") {
            XMediatorLogger.debug(loggerCategory) {
                "Skipping interstitial/rewarded impression data"
            }
            return
        }

        // get the appropriate handler from the registry and process the impression
        LevelPlayImpressionDataHandler.handlers[impressionData.adFormat]
            ?.invoke(impressionData)
            ?: XMediatorLogger.warning(Category.toLoggerCategory()) {
                "No handler for impression data: $impressionData"
            }
    }
}
