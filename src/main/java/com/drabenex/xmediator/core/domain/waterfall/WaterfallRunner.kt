package com.drabenex.xmediator.core.domain.waterfall

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import java.lang.ref.WeakReference
import kotlin.coroutines.resume

/**
 * The waterfall of one placement: asks the backend for its instances and tries them in order,
 * each through the adapter that its network creates ([createAdapter]); the first that fills wins,
 * a network that is missing or fails moves the waterfall on.
 */
internal class WaterfallRunner(private val adType: AdType, private val placementId: String) {
    private val category = Category(adType.name)

    /** The refresh time of the last waterfall answer, in seconds. */
    var refreshTime: Long? = null
        private set

    suspend fun <A : Loadable> run(
        customProperties: CustomProperties,
        createAdapter: suspend MediationNetwork.(Map<String, Any?>, Application, WeakReference<Activity>) -> Either<AdapterLoadError, A>,
    ): Either<Pair<LoadError, LoadResult?>, Pair<A, LoadResult>> {
        val response = try {
            withContext(Dispatchers.IO) {
                XMediatorSdk.api(WaterfallApi::class.java).requestWaterfall(
                    WaterfallRequestDTO(placementId, adType.value, customProperties.all), placementId, adType.value
                )
            }
        } catch (e: Exception) {
            return Either.Error(LoadError.RequestFailed(HttpError.NetworkError(e.message ?: "request failed")) to null)
        }
        refreshTime = response.body()?.refreshTime
        val instances = response.body()?.instances
        if (!response.isSuccessful || instances == null) {
            return Either.Error(LoadError.RequestFailed(HttpError.ServerError(response.code(), response.message())) to null)
        }
        val application = XMediatorSdk.application
        val tried = mutableListOf<String>()
        val selectedNetwork = selectedTestNetwork()
        for (instance in instances) {
            if (selectedNetwork != null && instance.network != selectedNetwork) continue
            tried += instance.network
            val network = XMediatorSdk.networks[instance.network] ?: continue
            val params = instance.params.orEmpty() + XMediatorSdk.consentParams()
            val created = try {
                network.createAdapter(params, application ?: continue, XMediatorSdk.activityRef)
            } catch (e: Exception) {
                Either.Error(AdapterLoadError.Unexpected)
            }
            val adapter = when (created) {
                is Either.Success -> created.value
                is Either.Error -> {
                    XMediatorLogger.info(category) { "($placementId) ${instance.network}: ${created.error.message}" }
                    continue
                }
            }
            if (load(adapter)) {
                val loadResult = LoadResult(placementId, instance.network, instance.id, instances = tried)
                saveViewerEvent(ViewerEvent.Type.MatchedRequest, loadResult)
                return Either.Success(adapter to loadResult)
            }
            XMediatorLogger.info(category) { "($placementId) ${instance.network} failed, next instance" }
            adapter.destroy()
        }
        val loadResult = LoadResult(placementId, null, instances = tried)
        saveViewerEvent(ViewerEvent.Type.UnmatchedRequest, loadResult)
        return Either.Error(LoadError.NoFill to loadResult)
    }

    /** Hands the waterfall's outcome to the debugging suite's event viewer. */
    private suspend fun saveViewerEvent(type: ViewerEvent.Type, loadResult: LoadResult) {
        if (XMediatorSdk.application == null) return
        CappingDependencies.saveViewerEvent.execute(
            loadResult.waterfallId, loadResult.lifecycleId, type, EventPayload(null, placementId, adType, loadResult),
        )
    }

    /** The network chosen in the debugging suite's network testing; while set, it serves alone. */
    private suspend fun selectedTestNetwork(): String? =
        if (XMediatorSdk.application == null) null else CappingDependencies.getSelectedNetwork.execute()

    private suspend fun load(adapter: Loadable): Boolean = suspendCancellableCoroutine { continuation ->
        adapter.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) {
                if (continuation.isActive) continuation.resume(true)
            }

            override fun onLoaded(info: AdapterLoadInfo) = onLoaded(info.creativeId)

            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
                if (continuation.isActive) continuation.resume(false)
            }
        }
        adapter.load()
    }
}
