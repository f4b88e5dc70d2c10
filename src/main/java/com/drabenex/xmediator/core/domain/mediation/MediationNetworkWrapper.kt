package com.drabenex.xmediator.core.domain.mediation

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.domain.initialization.entities.InitRequest2
import java.lang.ref.WeakReference

/** A started [network] as the core initializes it again for a use: with its parameters and the consent. */
internal class MediationNetworkWrapper(val network: MediationNetwork) {
    @Suppress("UNCHECKED_CAST")
    suspend fun initialize(request: InitRequest2, application: Application, activity: WeakReference<Activity?>) =
        network.initialize(request.params + XMediatorSdk.consentParams(), application, activity as WeakReference<Activity>)
}
