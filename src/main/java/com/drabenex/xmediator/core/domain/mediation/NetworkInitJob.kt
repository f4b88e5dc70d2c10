/*
 * Runs a mediation network's initialization from inside its wrapper, timing it by device uptime
 * and storing either the network's own result or a fallback error in the wrapper's initResult.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/*
 * Initializes the network, records the elapsed time on success and stores the result;
 * any exception turns into an Initialization error.
 */
internal suspend fun MediationNetworkWrapper.initNetwork(
    request: InitRequest2,
    application: Application,
    activity: WeakReference<Activity>,
    initInfo: InitRequest2
) {
    // A failed Either returned by the network is stored unchanged and records no stats.
    initResult = try {
        // The clock starts before the adapter properties are built, so the time includes that
        // step; e.g. start 1000 and finish 1250 record 250 ms.
        val start = timeProvider.getDeviceUptime()
        val configuration = buildAdapterProperties(request)
        val result = network.initialize(configuration, application, activity)
        if (result is Either.Success) {
            statsRepository.recordNetworkReady(
                type = initInfo.type,
                elapsedTimeMs = timeProvider.getDeviceUptime() - start
            )
        }
        result
    } catch (e: Throwable) {
        // The full stack trace goes only to the log, while the stored result keeps just the error
        // kind.
        XMediatorLogger.error { formatInitException(e) }
        AdapterLoadError.Initialization.error()
    }
}

private fun formatInitException(e: Throwable) = "(MediationNetwork) Init exception: ${e.stackTraceToString()}"
