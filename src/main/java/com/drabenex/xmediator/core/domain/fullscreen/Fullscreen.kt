package com.drabenex.xmediator.core.domain.fullscreen

import android.app.Activity
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.RewardListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallInstanceDto
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * One fullscreen placement (interstitial, rewarded or app open). load asks the backend for the
 * waterfall of the placement and tries its instances in order, each through the adapter its
 * network creates; the first that fills is kept, a failing one moves the waterfall on. show hands
 * the kept ad to the activity and forwards its events, the impression included, to the listeners.
 */
class Fullscreen internal constructor(private val adType: AdType, private val placementId: String) {
    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var rewardListener: RewardListener? = null
    var expirationListener: ExpirationListener? = null

    private val category = Category(adType.name)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var loading = false
    private var used = false
    private var adapter: InterstitialAdapter? = null
    private var loadResult: LoadResult? = null

    fun load(customProperties: CustomProperties) {
        if (loading) return
        loading = true
        scope.launch {
            val outcome = runWaterfall(customProperties)
            loading = false
            when (outcome) {
                is Either.Success -> loadListener?.onLoaded(outcome.value)
                is Either.Error -> loadListener?.onFailedToLoad(outcome.error.first, outcome.error.second)
            }
        }
    }

    private suspend fun runWaterfall(customProperties: CustomProperties): Either<Pair<LoadError, LoadResult?>, LoadResult> {
        val response = try {
            withContext(Dispatchers.IO) {
                XMediatorSdk.api(WaterfallApi::class.java).requestWaterfall(
                    WaterfallRequestDTO(placementId, adType.value, customProperties.all), placementId, adType.value
                )
            }
        } catch (e: Exception) {
            return Either.Error(LoadError.RequestFailed(HttpError.NetworkError(e.message ?: "request failed")) to null)
        }
        val instances = response.body()?.instances
        if (!response.isSuccessful || instances == null) {
            return Either.Error(LoadError.RequestFailed(HttpError.ServerError(response.code(), response.message())) to null)
        }
        val tried = mutableListOf<String>()
        for (instance in instances) {
            tried += instance.network
            val candidate = createAdapter(instance) ?: continue
            if (load(candidate)) {
                adapter?.destroy()
                adapter = candidate
                used = false
                return Either.Success(LoadResult(placementId, instance.network, instance.id, instances = tried).also { loadResult = it })
            }
            XMediatorLogger.info(category) { "($placementId) ${instance.network} failed, next instance" }
            candidate.destroy()
        }
        return Either.Error(LoadError.NoFill to LoadResult(placementId, null, instances = tried))
    }

    private suspend fun createAdapter(instance: WaterfallInstanceDto): InterstitialAdapter? {
        val network = XMediatorSdk.networks[instance.network] ?: return null
        val application = XMediatorSdk.application ?: return null
        val params = instance.params.orEmpty() + XMediatorSdk.consentParams()
        val activityRef = XMediatorSdk.activityRef
        val created = try {
            when (adType) {
                AdType.INTERSTITIAL -> network.createInterstitialAdapter(params, application, activityRef)
                AdType.REWARDED -> network.createRewardedAdapter(params, application, activityRef)
                AdType.APP_OPEN -> network.createAppOpenAdapter(params, application, activityRef)
                else -> Either.Error(AdapterLoadError.UnsupportedType)
            }
        } catch (e: Exception) {
            Either.Error(AdapterLoadError.Unexpected)
        }
        return when (created) {
            is Either.Success -> created.value
            is Either.Error -> null.also { XMediatorLogger.info(category) { "${instance.network}: ${created.error.message}" } }
        }
    }

    private suspend fun load(candidate: InterstitialAdapter): Boolean = suspendCancellableCoroutine { continuation ->
        candidate.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) {
                if (continuation.isActive) continuation.resume(true)
            }

            override fun onLoaded(info: AdapterLoadInfo) = onLoaded(info.creativeId)

            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
                if (continuation.isActive) continuation.resume(false)
            }
        }
        candidate.load()
    }

    fun isReady(): Boolean = !used && adapter?.isReady() == true

    /** No capping rules reach this placement: the capping service is not part of this build yet. */
    fun isAdSpaceCapped(adSpace: String): Boolean = false

    fun show(activity: Activity, adSpace: String?) {
        val ad = adapter
        val error = when {
            ad == null -> if (loading) ShowError.Loading else ShowError.NotRequested
            used -> ShowError.AlreadyUsed
            !ad.isReady() -> ShowError.NoLongerAvailable
            else -> null
        }
        if (ad == null || error != null) {
            showListener?.onFailedToShow(placementId, error ?: ShowError.NotRequested)
            return
        }
        used = true
        val network = loadResult?.networkName
        ad.showListener = object : AdapterShowListener {
            override fun onShowed() {
                showListener?.onShowed(placementId)
            }

            override fun onFailedToShow(adapterShowError: AdapterShowError) {
                showListener?.onFailedToShow(placementId, ShowError.ShowFailed(adapterShowError.code, adapterShowError.message))
            }

            override fun onClicked() {
                showListener?.onClicked(placementId)
            }

            override fun onDismissed() {
                showListener?.onDismissed(placementId)
            }

            override fun onNetworkImpression(info: AdapterImpressionInfo?) {
                val revenue = info?.ecpm?.let { it.toDouble() / 1000 }
                showListener?.onImpression(placementId, ImpressionData(placementId, adType.value, network, "XMediator", revenue, adSpace))
            }
        }
        (ad as? RewardedAdapter)?.rewardListener = object : com.drabenex.xmediator.core.domain.rewarded.RewardListener {
            override fun onEarnReward() {
                rewardListener?.onEarnedReward(placementId)
            }
        }
        (ad as? Expirable)?.expirationListener = object : AdapterExpirationListener {
            override fun onExpired(info: AdapterExpirationInfo) {
                expirationListener?.onExpired(placementId)
            }
        }
        if (adSpace != null && ad is ShowableFromAdSpace) ad.show(activity, adSpace) else ad.show(activity)
    }

    fun destroy() {
        adapter?.destroy()
        adapter = null
        scope.cancel()
    }
}
