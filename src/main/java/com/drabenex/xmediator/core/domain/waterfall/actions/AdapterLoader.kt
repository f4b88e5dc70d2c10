package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterLoadRequest
import java.lang.ref.WeakReference

interface AdapterLoader {
    /**
     * Resumes with either an AdapterLoadError or the loaded Loadable. The activity is held weakly,
     * so it may already be cleared when the load uses it.
     */
    suspend fun load(
        mediationAdapter: MediationNetwork,
        request: AdapterLoadRequest,
        application: Application,
        weakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, Loadable>
}
