/*
 * Runs one network's initialization for the loader. Each execute call builds a new
 * MediationNetworkWrapper over the same network, stats recorder and clock, runs its initNetwork,
 * and then passes the outcome to the caller's callback.
 */
package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import java.lang.ref.WeakReference

/** One network's start as AdapterLoader launches it: runs initNetwork and hands its outcome to the loader. */
internal class NetworkInitJob(
    private val network: InitializableNetwork,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val statsRepository: StatsRecorder,
    private val timeProvider: TimeProvider,
) {
    /**
     * This suspends until initNetwork returns. onResult runs on the calling coroutine, at most
     * once per call, and is skipped if initNetwork throws.
     */
    suspend fun execute(
        request: InitRequest2,
        application: Application,
        activityRef: WeakReference<Activity>,
        onResult: (Either<AdapterLoadError, Unit>) -> Unit,
    ) {
        // A new wrapper on each run starts with initResult null, so no outcome from an earlier run
        // can carry over.
        val wrapper = MediationNetworkWrapper(network, statsRepository, timeProvider)
        wrapper.initNetwork(request, application, activityRef, request)
        // If initNetwork left initResult null, the loader receives
        // AdapterLoadError.Initialization, so a normal return always reports some result.
        onResult(wrapper.initResult ?: AdapterLoadError.Initialization.error())
    }
}
