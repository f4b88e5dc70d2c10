/*
 * Serves one fullscreen placement from one of two sources: a repository registered for its cache
 * type and placement, whose answer waits in promise until show takes its ad, or a waterfall this
 * object runs itself, whose adapter is kept directly. The loading and used flags gate both paths:
 * load is ignored while one runs and refused once a show went through. Every show wraps the ad in
 * fresh helpers, a timeout detector, an EventSync and the load's notifier, before calling the
 * network. All coroutines run on one main-thread scope that destroy cancels.
 */
package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.domain.tracking.NotifierService
import java.util.UUID
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.EventDetectorHelper
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.FullscreenEventTimeoutDetectorFullscreen
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.MissingCloseDetectionFunction
import com.drabenex.xmediator.core.domain.fullscreen.eventdetector.MissingShowDetectionFunction
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.RewardListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.di.CoreDependencies
import com.drabenex.xmediator.core.di.AdRepositoryDependencies
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepository
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.IAFFullscreenLoadable
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdLoadRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult2
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepository
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.WaterfallRunner
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.tracking.AdEventType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One fullscreen placement (interstitial, rewarded or app open). load asks the backend for the
 * waterfall of the placement and tries its instances in order, each through the adapter its
 * network creates; the first that fills is kept, a failing one moves the waterfall on. show hands
 * the kept ad to the activity and forwards its events, the impression included, to the listeners.
 */
class Fullscreen internal constructor(
    private val adType: AdType,
    private val placementId: String,
    private val adCacheType: AdCacheType = AdCacheType.LOCAL,
) {
    /** The listener of an ad repository's answer ([WaterfallResult2.setListener]). */
    interface Listener : LoadListener, ShowListener

    /**
     * Set by the app; each event goes out only if its listener is set at that moment.
     */
    var loadListener: LoadListener? = null
    var showListener: ShowListener? = null
    var rewardListener: RewardListener? = null
    var expirationListener: ExpirationListener? = null

    /**
     * Main dispatcher keeps the flag changes and listener calls on the main thread; the
     * SupervisorJob keeps one failed coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * True from load's start until its outcome is known; meanwhile another load is ignored and
     * show reports Loading rather than NotRequested.
     */
    private var loading = false
    /**
     * Set by a show that passes its checks; while set, isReady is false and every load fails as
     * already used.
     */
    private var used = false
    /** The ad to show: a network's adapter, or an ad repository's sequence of ads (IAFFullscreenLoadable). */
    private var adapter: Showable? = null
    /**
     * The last fill's public result; its networkName names the network in impression data and in
     * the viewability lookup.
     */
    private var loadResult: LoadResult? = null
    /**
     * Handed to the notifier with each tracked event; when null, show tracks nothing.
     */
    private var loadResult2: LoadResult2? = null
    /**
     * The waterfall runner's notifier, or a new one made for a repository ad in
     * takeFromRepository.
     */
    private var notifierService: NotifierService? = null
    /** The ad repository's answer to the last load, whose ad is taken from the repository's cache at show time. */
    private var promise: WaterfallResult2? = null

    /** A load of an ad object that was already shown fails as already used. */
    private val notifyAlreadyUsed: () -> Unit = LoadErrorAlreadyUsedCallback(this)

    /**
     * Returns at once; the outcome reaches loadListener from a coroutine on the main dispatcher.
     */
    fun load(customProperties: CustomProperties) {
        // Once shown, this object never loads again: each later load fails at once as already
        // used.
        if (used) return notifyAlreadyUsed()
        // A load in flight is not repeated, and this call gets no callback of its own.
        if (loading) return
        loading = true
        scope.launch {
            // A placement a repository of this cache type serves is loaded through it; any other
            // runs its own waterfall.
            val repository = AdRepositoryDependencies.repositoryFor(adCacheType, placementId)
            val outcome = if (repository != null) fromRepository(repository, customProperties) else runWaterfall(customProperties)
            // Cleared before the listener runs, so a load started from inside the callback is
            // accepted.
            loading = false
            when (outcome) {
                is Either.Success -> loadListener?.onLoaded(outcome.value)
                is Either.Error -> loadListener?.onFailedToLoad(outcome.error.first, outcome.error.second)
            }
        }
    }

    /**
     * Runs the placement's waterfall with interstitial adapters; on a fill it destroys the
     * previously kept ad and keeps the new one with the runner's results.
     */
    private suspend fun runWaterfall(customProperties: CustomProperties): Either<Pair<LoadError, LoadResult?>, LoadResult> {
        val runner = WaterfallRunner(adType, placementId)
        val outcome = runner.run<InterstitialAdapter>(customProperties)
        return when (outcome) {
            is Either.Error -> Either.Error(outcome.error)
            is Either.Success -> {
                (adapter as? Loadable)?.destroy()
                adapter = outcome.value.first
                used = false
                loadResult = outcome.value.second
                loadResult2 = runner.loadResult2
                // Taken from the same runner, so events of the show are reported against this
                // load.
                notifierService = runner.notifierService
                Either.Success(outcome.value.second)
            }
        }
    }

    /** A placement the ad repository fills is loaded once its cache holds an ad (at once when one was filled ahead). */
    private suspend fun fromRepository(repository: AdRepository, customProperties: CustomProperties): Either<Pair<LoadError, LoadResult?>, LoadResult> =
        when (val answer = repository.getAd(AdLoadRequest(placementId, customProperties))) {
            is Either.Error -> Either.Error(LoadError.NoFill to null)
            is Either.Success -> {
                (adapter as? Loadable)?.destroy()
                // Cleared so isReady and show go through promise instead of a stale ad.
                adapter = null
                used = false
                // Kept until show; any repository error above becomes NoFill with no result,
                // whatever its cause.
                promise = answer.value
                Either.Success(answer.value.loadResult().toLoadResult())
            }
        }

    /** Takes the repository's best ad kept now; its events go to a notifier of their own. */
    private fun takeFromRepository(): Showable? {
        // Each answer is used once: it is cleared before selectAd, so a failed selection is not
        // tried again at the next show.
        val answer = promise ?: return null
        promise = null
        // When there is no ad or it is not Showable, the kept ad and results stay as they were and
        // null goes back.
        val ad = answer.selectAd() as? Showable ?: return null
        adapter = ad
        loadResult2 = answer.loadResult()
        loadResult = answer.loadResult().toLoadResult()
        // A new notifier for this placement and ad type, since a repository ad has no runner here.
        notifierService = CoreDependencies.notifierService(placementId, adType, DiscardedCachedInstancesRepository())
        return ad
    }

    /**
     * Reached through notifyAlreadyUsed; the failure carries no load result.
     */
    internal fun notifyLoadErrorAlreadyUsed() {
        loadListener?.onFailedToLoad(LoadError.Unexpected("already used"), null)
    }

    /**
     * Ready when not used and either the kept ad reports ready or a repository answer waits; that
     * answer's ad itself is first checked at show.
     */
    fun isReady(): Boolean = !used && (adapter?.isReady() == true || promise != null)

    /**
     * Asks the capping engine now: true when any rule matches this ad type and ad space. show does
     * not check it.
     */
    fun isAdSpaceCapped(adSpace: String): Boolean = CoreDependencies.cappingEngine.evaluate(adType, adSpace).isCapped

    fun show(activity: Activity, adSpace: String?) {
        // A repository answer is taken only when nothing is kept or the object was used; after a
        // repository load adapter is null, so the answer's ad is taken, and if there is none the
        // kept adapter is the fallback.
        val ad = if (used || adapter == null) takeFromRepository() ?: adapter else adapter
        // The order decides the error: no ad gives Loading or NotRequested, then AlreadyUsed, then
        // NoLongerAvailable for an ad that is not ready.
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
        // Set before any listener is wired, so a second show fails as AlreadyUsed even while this
        // one runs.
        used = true
        // Copied into locals so this show's callbacks keep these values even if the fields change
        // later.
        val network = loadResult?.networkName
        val tracked = loadResult2
        val notifier = notifierService
        // Reports one event to the notifier, with delays and times as zero or null; any type not
        // listed is sent as an impression error, with NotRequested when no error is given.
        fun track(type: AdEventType, showError: ShowError? = null) = tracked?.let {
            val details = ShowDetails(showDelay = null, timeToShow = 0, showError = showError, timeToLoad = 0)
            when (type) {
                // Each impression gets a new random id.
                AdEventType.Impression -> notifier?.impression(UUID.randomUUID().toString(), it, details, adSpace)
                AdEventType.Clicked -> notifier?.click(it, details, adSpace)
                AdEventType.Closed -> notifier?.closed(it, details, adSpace)
                AdEventType.EarnedReward -> notifier?.earnedReward(it, details, adSpace)
                else -> notifier?.onImpressionError(it, 0, showError ?: ShowError.NotRequested, null, adSpace, 0, null)
            }
        }
        // Watches the activity for the ad's screen: a show or dismiss the network does not send
        // in time is sent for it.
        val configuration = ViewabilityConfigurationService().get(adSpace.orEmpty(), network.orEmpty(), network.orEmpty())
        // Thresholds come from the configuration found for this ad space and network; a missing ad
        // space or network is looked up as an empty string.
        val detector = FullscreenEventTimeoutDetectorFullscreen(
            "($placementId)", activity, CoroutineDispatchers(),
            configuration.viewErrorThreshold, configuration.closeErrorThreshold, Category(adType.name),
        )
        // Holds the close back a while until the impression (and a rewarded ad's reward) came.
        val sync = EventSync(adType, CoroutineDispatchers())
        // The wrapper is what the ad reports to; its lambda unregisters the detector, and the
        // detector's missing-show and missing-close functions are built on the same wrapper.
        ad.showListener = EventDetectorHelper(object : AdapterShowListener {
            override fun onShowed() {
                showListener?.onShowed(placementId)
            }

            // Tracked as an impression error before the app is told.
            override fun onFailedToShow(adapterShowError: AdapterShowError) {
                val error = ShowError.ShowFailed(adapterShowError.code, adapterShowError.message)
                track(AdEventType.ImpressionError, error)
                showListener?.onFailedToShow(placementId, error)
            }

            override fun onClicked() {
                track(AdEventType.Clicked)
                showListener?.onClicked(placementId)
            }

            // The close work runs inside sync.close; the repository's closeAd runs on its own
            // coroutine, so onDismissed does not wait for it.
            override fun onDismissed() = sync.close(null) {
                track(AdEventType.Closed)
                AdRepositoryDependencies.repositoryFor(adCacheType, placementId)?.let { scope.launch { it.closeAd(placementId) } }
                showListener?.onDismissed(placementId)
            }

            // A network impression without details counts with no revenue.
            override fun onNetworkImpression() = onNetworkImpression(AdapterImpressionInfo())

            override fun onNetworkImpression(info: AdapterImpressionInfo) {
                // Per-thousand eCPM to revenue for one impression: an ecpm of 2500 gives 2.5.
                val revenue = info.ecpm?.let { it.toDouble() / 1000 }
                // Recorded for the capping metrics under this show's ad space, before the app
                // hears of the impression.
                CappingDependencies.impressionEventService.track(adType, placementId, adSpace)
                track(AdEventType.Impression)
                showListener?.onImpression(placementId, ImpressionData(placementId, adType.value, network, "XMediator", revenue, adSpace))
                // Tells sync the impression came, which a held close may be waiting for.
                sync.onEvent(AdEventType.Impression)
            }
        }) { detector.unregister() }.also { detector.register(MissingShowDetectionFunction(it), MissingCloseDetectionFunction(it)) }
        // One listener serves both reward interfaces; it is set on whichever the ad implements.
        val reward = object : com.drabenex.xmediator.core.domain.rewarded.RewardListener {
            override fun onEarnReward() {
                track(AdEventType.EarnedReward)
                rewardListener?.onEarnedReward(placementId)
                sync.onEvent(AdEventType.EarnedReward)
            }
        }
        (ad as? RewardedAdapter)?.rewardListener = reward
        (ad as? Rewardable)?.rewardListener = reward
        (ad as? IAFFullscreenLoadable)?.externalShowListener = showListener
        (ad as? Expirable)?.expirationListener = object : AdapterExpirationListener {
            override fun onExpired(info: AdapterExpirationInfo) {
                expirationListener?.onExpired(placementId)
            }
        }
        // Reads the ad's creative from the activity the ad shows in, for ad-quality reporting.
        tracked?.let { FullscreenCreativeDetector.Factory.create(it, CoroutineDispatchers(), activity.application)?.registerCallbacks() }
        // The ad space goes to the network only when one is given and the ad accepts it; otherwise
        // the plain show is used.
        if (adSpace != null && ad is ShowableFromAdSpace) ad.show(activity, adSpace) else ad.show(activity)
    }

    /**
     * Destroys a kept network ad and cancels the scope; a waiting repository answer in promise is
     * left as it is.
     */
    fun destroy() {
        (adapter as? Loadable)?.destroy()
        adapter = null
        // Cancels a load coroutine still running and any repository close still in flight.
        scope.cancel()
    }
}
