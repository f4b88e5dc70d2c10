package com.drabenex.xmediator.core.domain.waterfall.actions

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.states.EventBufferingBannerAdapter
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdapterLoadRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

// Each format's loader creates the instance's adapter through its network and loads it.

internal class BannerAdapterLoader(private val size: BannerSize) : AdapterLoader {
    override suspend fun load(mediationAdapter: MediationNetwork, request: AdapterLoadRequest, application: Application, weakReference: WeakReference<Activity>) =
        mediationAdapter.createBannerAdapter(size, request.params, application, weakReference).map { EventBufferingBannerAdapter(it) }.awaitLoad()
}

internal class InterstitialAdapterLoader : AdapterLoader {
    override suspend fun load(mediationAdapter: MediationNetwork, request: AdapterLoadRequest, application: Application, weakReference: WeakReference<Activity>) =
        mediationAdapter.createInterstitialAdapter(request.params, application, weakReference).awaitLoad()
}

internal class RewardedAdapterLoader : AdapterLoader {
    override suspend fun load(mediationAdapter: MediationNetwork, request: AdapterLoadRequest, application: Application, weakReference: WeakReference<Activity>) =
        mediationAdapter.createRewardedAdapter(request.params, application, weakReference).awaitLoad()
}

internal class AppOpenAdapterLoader : AdapterLoader {
    override suspend fun load(mediationAdapter: MediationNetwork, request: AdapterLoadRequest, application: Application, weakReference: WeakReference<Activity>) =
        mediationAdapter.createAppOpenAdapter(request.params, application, weakReference).awaitLoad()
}

internal class NativeAdapterLoader : AdapterLoader {
    override suspend fun load(mediationAdapter: MediationNetwork, request: AdapterLoadRequest, application: Application, weakReference: WeakReference<Activity>) =
        mediationAdapter.createNativeAdapter(request.params, application, weakReference).awaitLoad()
}

/** Loads the created adapter; a load cancelled (timeout) detaches and destroys it. */
private suspend fun Either<AdapterLoadError, Loadable>.awaitLoad(): Either<AdapterLoadError, Loadable> {
    val adapter = when (this) {
        is Either.Error -> return this
        is Either.Success -> value
    }
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { adapter.loadListener = null; adapter.destroy() }
        adapter.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) {
                if (continuation.isActive) continuation.resume(Either.Success(adapter))
            }

            override fun onLoaded(info: AdapterLoadInfo) = onLoaded(info.creativeId)

            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
                if (continuation.isActive) {
                    adapter.destroy()
                    continuation.resume(Either.Error(adapterLoadError))
                }
            }
        }
        adapter.load()
    }
}
