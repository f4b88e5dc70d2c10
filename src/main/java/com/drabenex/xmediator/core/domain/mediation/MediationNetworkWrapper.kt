package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import com.drabenex.xmediator.core.domain.mediation.adapters.InitializableNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.stats.StatsRecorder
import java.lang.ref.WeakReference

/**
 * A [network] as the core initializes it: with its parameters and the consent. [initNetwork] (NetworkInitJob.kt)
 * times the start, records the network ready in the stats and keeps the outcome in [initResult].
 */
internal class MediationNetworkWrapper(
    val network: InitializableNetwork,
    val statsRepository: StatsRecorder = CoreDependencies.statsRecorder,
    val timeProvider: TimeProvider = SystemTimeProvider(),
) {
    var initResult: Either<AdapterLoadError, Unit>? = null

    fun buildAdapterProperties(request: InitRequest2): Map<String, Any?> = request.params + XMediatorSdk.consentParams()

    @Suppress("UNCHECKED_CAST")
    suspend fun initialize(request: InitRequest2, application: Application, activity: WeakReference<Activity?>) =
        network.initialize(buildAdapterProperties(request), application, activity as WeakReference<Activity>)
}
