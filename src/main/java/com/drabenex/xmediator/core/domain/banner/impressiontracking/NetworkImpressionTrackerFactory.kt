/*
 * Creates an ImpressionTracker3 for a uuid, giving each tracker its own CoroutineDispatchers and a
 * scope on that instance's main dispatcher.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

internal class NetworkImpressionTrackerFactory : ImpressionTrackerFactory2 {

    override fun createTracker(uuid: String): ImpressionTracker3 {
        val dispatchers = CoroutineDispatchers()
        return ImpressionTracker3(
            coroutineScope = CoroutineScope(dispatchers.main),
            coroutineDispatchers = dispatchers,
            uuid = uuid
        )
    }
}
