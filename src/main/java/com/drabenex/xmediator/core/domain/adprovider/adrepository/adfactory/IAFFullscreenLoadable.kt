/*
 * Plays a chain of fullscreen ads as a single Showable. The first ad state is shown, and each time
 * a sub-ad is dismissed the next state is pulled from ActivityHelper, until an ad marked
 * ShowPosition.Last closes. Every sub-ad gets an IafShowListener, plus an IafRewardListener if it
 * is Rewardable; these route its callbacks into the handle methods here. Those methods report the
 * first ad to the outer showListener, and each later ad to its own FullscreenAdNotifier and
 * externalShowListener. When a toggle allows it and there is more than one state, an
 * IAFBackgroundActivity is started and awaited before the first ad, and it is finished before
 * dismissal is reported.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory

import android.app.Activity
import android.content.Intent
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFiller
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheTypes
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.ActivityHelper.AdState
import com.drabenex.xmediator.core.domain.adprovider.adrepository.adfactory.ActivityHelper.ShowPosition
import com.drabenex.xmediator.core.domain.core.isSuccess
import com.drabenex.xmediator.core.domain.core.value
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.result.withImpressionInfo
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.getAdNetwork
import com.drabenex.xmediator.core.utils.getMediationKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Composite ad that stands in for the whole sequence. Its show, reward and dismiss callbacks
 * describe the sequence as a whole, not any single sub-ad.
 */
@Suppress("TooManyFunctions")
internal class IAFFullscreenLoadable(
    private val firstAd: AdState,
    private val iterator: ActivityHelper,
    private val coroutineScope: CoroutineScope,
    internal val fillerServices: LinkedHashMap<AdCacheType, AdRepositoryFiller>,
    private val delayBetweenAds: Boolean,
    private val viewabilityConfigurationService: ViewabilityConfigurationService,
    private val adNotifierFactory: PrimaryAdCacheHolder,
    private val coroutineDispatchers: CoroutineDispatchers,
) : Loadable,
    Showable,
    ShowableFromAdSpace,
    Rewardable {

    /**
     * Reports ready unconditionally, because the sub-ads come from firstAd and the iterator, not
     * from load().
     */
    override fun isReady() = true

    /**
     * Assigned through Loadable, but load() below only logs and never reports to it.
     */
    override var loadListener: LoadableListener? = null

    /**
     * Outer listener for the sequence: it gets the first ad's shown, click and impression events,
     * one failure if the first ad cannot show, and one onDismissed when the sequence ends.
     */
    override var showListener: AdapterShowListener? = null
    /**
     * Receives the real rewards of sub-ads when delayBetweenAds is false, or one simulated reward
     * at the end when it is true.
     */
    override var rewardListener: RewardListener? = null
    /** The app's listener (set by Fullscreen.show), told the clicks and impressions of the later ads. */
    internal var externalShowListener: ShowListener? = null
    /**
     * Set by show() and used for every sub-ad; if it is null, showAd ends the sequence instead of
     * showing.
     */
    private var activity: Activity? = null
    /**
     * Null when show(Activity) was used, so sub-ads are then shown without an ad space.
     */
    private var adSpace: String? = null
    /**
     * Stays null while the first ad runs, because only proceedToNextAd creates notifiers. The
     * handlers rely on this null to tell first-ad events from later ones.
     */
    private var currentAd: FullscreenAdNotifier? = null
    /**
     * Every sub-ad handed to show, kept so destroy can detach listeners and destroy each one.
     */
    private val shownAds = mutableListOf<AdState>()
    /**
     * Set once the background activity is launched and never cleared here; every ending path
     * checks it to close that activity first.
     */
    private var backgroundSequenceRunning = false
    /**
     * Ad whose callbacks are currently arriving; its positions decide whether an event starts,
     * continues or ends the sequence.
     */
    internal var currentAdState: AdState = firstAd

    /**
     * Only logs; sub-ads are shown from already-available states, so nothing is loaded here.
     */
    override fun load() {
        logi("IAFFullscreenLoadable") { "load() called - ads will be loaded dynamically" }
    }

    override fun show(activity: Activity) {
        logv("IAFFullscreenLoadable") { "show() called" }
        this.activity = activity
        // Reset so a reused instance does not keep an ad space from an earlier show(activity,
        // adSpace).
        adSpace = null
        startSequence(activity)
    }

    override fun show(activity: Activity, adSpace: String) {
        logi("IAFFullscreenLoadable") { "show() called with adSpace: $adSpace" }
        this.activity = activity
        this.adSpace = adSpace
        startSequence(activity)
    }

    private fun startSequence(activity: Activity) {
        val isBackgroundEnabled = XMediatorToggles.isIafV2BackgroundEnabled
        // A single-state sequence never gets the background activity, even when the toggle is on.
        if (isBackgroundEnabled && iterator.getAllStates().size > 1) {
            logv("IAFFullscreenLoadable") { "Starting IAF sequence with background activity" }
            backgroundSequenceRunning = true
            coroutineScope.launch {
                // Order matters: prepare, start the activity on the main context, suspend in
                // awaitReady, and only then show the first ad on the main context.
                IAFBackgroundActivity.prepareForLaunch()
                withContext(coroutineDispatchers.mainContext) {
                    val intent = Intent(activity, IAFBackgroundActivity::class.java)
                    activity.startActivity(intent)
                }
                IAFBackgroundActivity.awaitReady()
                withContext(coroutineDispatchers.mainContext) {
                    showFirstAd()
                }
            }
        } else {
            logv("IAFFullscreenLoadable") { "Starting IAF sequence without background activity" }
            showFirstAd()
        }
    }

    private fun showFirstAd() {
        logv("IAFFullscreenLoadable") { "Will show first ad" }
        // earnReward is false, so if the first ad cannot be shown for lack of an activity, no
        // simulated reward is granted.
        showAd(firstAd, false)
    }

    private fun proceedToNextAd() {
        logv("IAFFullscreenLoadable") { "Will show next ad" }
        val result = iterator.nextAd()
        val nextAdState = result.value
        // A failed iterator result and a successful one with a null value both end the sequence
        // through onSequenceError(true).
        if (result.isSuccess() && nextAdState != null) {
            logv("IAFFullscreenLoadable") { "Next ad is: adType=${nextAdState.loadResult.adType}," +
                " mediation=${nextAdState.loadResult.getMediationKey()}," +
                " adNetwork=${nextAdState.loadResult.getAdNetwork()}, adSpace=$adSpace" }

            val placementId = nextAdState.loadResult.placementId
            // The capping ad type comes from the primary cache type, not from the next ad's own ad
            // type.
            val adType = AdCacheTypes.toAdType(adNotifierFactory.primaryAdCacheType)
            val capper = CappingDependencies.forAd(placementId, adType, null)
            val timeProvider = CappingDependencies.timeProvider
            currentAd = FullscreenAdNotifier(nextAdState.loadResult, capper, timeProvider)
            // The notifier is told of the show at once, before any delay and before the sub-ad
            // actually calls onShowed.
            currentAd?.notifyShowed(adSpace)

            val isDelayEnabled = XMediatorToggles.isIafDelayBetweenAdsEnabled
            // The delay applies only when the toggle is on and the viewability config for this
            // ad's type, mediation and network has a positive delayMillis. For example, 1500 waits
            // 1.5 s on the IO context, then shows on the main context.
            val delay = if (!isDelayEnabled) {
                null
            } else {
                val loadResult = nextAdState.loadResult
                val config = viewabilityConfigurationService.configFor(
                    loadResult.adType,
                    loadResult.getMediationKey(),
                    loadResult.getAdNetwork(),
                )
                config.delayMillis
            }
            if (delay != null && delay > 0) {
                coroutineScope.launch(coroutineDispatchers.ioContext) {
                    logv("IAFFullscreenLoadable") { "Waiting ${delay}ms before showing next ad" }
                    delay(delay)
                    withContext(coroutineDispatchers.mainContext) {
                        // currentAdState is switched only when the ad is actually shown, so during
                        // the wait it still points at the ad that just closed.
                        currentAdState = nextAdState
                        showAd(nextAdState, earnReward = true)
                    }
                }
            } else {
                currentAdState = nextAdState
                showAd(nextAdState, earnReward = true)
            }
        } else {
            onSequenceError(true)
        }
    }

    /**
     * Routes the sub-ad's callbacks back into this object, shows it, and records it for destroy.
     */
    private fun showAd(adState: AdState, earnReward: Boolean) {
        val activity = activity
        if (activity == null) {
            onSequenceError(earnReward)
            return
        }

        adState.showable.showListener = IafShowListener(this)
        (adState.showable as? Rewardable)?.rewardListener = IafRewardListener(this)
        val adSpace = adSpace
        // The ad-space overload is used only when the sub-ad supports it and show(activity,
        // adSpace) gave one; otherwise the plain overload is used.
        if (adState.showable is ShowableFromAdSpace && adSpace != null) {
            adState.showable.show(activity, adSpace)
        } else {
            adState.showable.show(activity)
        }
        shownAds.add(adState)
    }

    /**
     * Grants the simulated reward only in delayBetweenAds mode; handleEarnReward covers the
     * opposite mode, so exactly one of the two paths is active.
     */
    private fun earnRewardIfNeeded() {
        if (delayBetweenAds) {
            logv("IAFFullscreenLoadable") { "Notifying simulated earn reward" }
            rewardListener?.onEarnReward()
        }
    }

    /**
     * Only the ads recorded by showAd are released; ads never shown are left untouched.
     */
    override fun destroy() {
        logi("IAFFullscreenLoadable") { "destroy() called" }
        activity = null
        shownAds.forEach {
            it.showable.showListener = null
            (it.showable as? Rewardable)?.rewardListener = null
            it.loadable.destroy()
        }
        shownAds.clear()
    }

    private fun onSequenceSuccess() {
        logv("IAFFullscreenLoadable") { "onSequenceSuccess" }
        // With a background activity, it is told the sequence is finished, and the reward and
        // dismissal wait until awaitReady returns, then run on the main context.
        if (backgroundSequenceRunning) {
            IAFBackgroundActivity.onSequenceFinished()
            coroutineScope.launch {
                IAFBackgroundActivity.awaitReady()
                withContext(coroutineDispatchers.mainContext) {
                    earnRewardIfNeeded()
                    showListener?.onDismissed()
                }
            }
        } else {
            earnRewardIfNeeded()
            showListener?.onDismissed()
        }
    }

    /**
     * A click on a later ad goes to its notifier and to externalShowListener with that ad's
     * placement id. A click on the first ad goes to showListener.
     */
    private fun handleSubAdClicked() {
        logi("IAFFullscreenLoadable") { "onSubAdClicked" }
        val currentAd = currentAd
        if (currentAd != null) {
            currentAd.notifyClick()
            externalShowListener?.onClicked(currentAdState.loadResult.placementId)
        } else {
            showListener?.onClicked()
        }
    }

    private fun handleSubAdShowed() {
        logi("IAFFullscreenLoadable") { "onSubAdShowed" }
        val currentAd = currentAd
        if (currentAd != null) {
            currentAd.notifyClose()
        }

        // Only the ad holding ShowPosition.First reports onShowed outward, so the sequence reports
        // being shown once.
        if (currentAdState.positions.contains(ShowPosition.First)) {
            showListener?.onShowed()
        }
    }

    private fun handleSubAdDismissed() {
        logv("IAFFullscreenLoadable") { "onSubAdDismissed" }
        // UNDISPATCHED runs notifyClosedFiller at once, up to its first suspension, so it reads
        // currentAdState before proceedToNextAd below can replace it.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) { notifyClosedFiller() }
        currentAd?.notifyClosed(null)
        // A state may hold both First and Last; for a one-ad sequence, its dismissal ends the
        // sequence straight away.
        if (currentAdState.positions.contains(ShowPosition.Last)) {
            onSequenceSuccess()
        } else {
            proceedToNextAd()
        }
    }

    fun handleSubAdShowError(adapterShowError: AdapterShowError) {
        logv("IAFFullscreenLoadable") { "onSubAdFailedToShow: ${adapterShowError.message}" }
        coroutineScope.launch { notifyClosedFiller() }
        // Blocked maps to NoLongerAvailable. ShowFailed keeps the adapter code and error name.
        currentAd?.notifyImpressionError(
            when (adapterShowError) {
                is AdapterShowError.Blocked -> ShowError.NoLongerAvailable
                is AdapterShowError.ShowFailed -> ShowError.ShowFailed(adapterShowError.adapterCode, errorName = adapterShowError.errorName)
            },
        )
        // If the first ad fails, the failure goes outward as onFailedToShow, with no dismissal and
        // no reward. If a later ad fails, the sequence ends as dismissed and may grant the
        // simulated reward.
        if (currentAdState.positions.contains(ShowPosition.First)) {
            if (backgroundSequenceRunning) IAFBackgroundActivity.onSequenceFinished()
            showListener?.onFailedToShow(adapterShowError)
        } else {
            onSequenceError(true)
        }
    }

    /**
     * Runs only for a white filler. That is the case when the closed ad's first position is Middle
     * with WHITE_FILLER, or when it is First and also holds Last with WHITE_FILLER; any other case
     * returns early.
     */
    private suspend fun notifyClosedFiller() {
        var nextAdState: AdState = this.currentAdState
        val filler = nextAdState.positions.firstOrNull()?.let {
            if (it == ShowPosition.Middle && it.filler == Filler.WHITE_FILLER) {
                it.filler
            } else if (it == ShowPosition.First &&
                this.currentAdState.positions.any { it1 -> it1 == ShowPosition.Last && it1.filler == Filler.WHITE_FILLER }
            ) {
                Filler.WHITE_FILLER
            } else {
                null
            }
        } ?: return
        // Falls back to the closed ad's state when peek gives no value. Both this and hasNextAd
        // below feed only the log line.
        nextAdState = iterator.peek().value ?: nextAdState
        // The built fillers refill a cache type's placements: the closed ad's filler is asked again.
        val hasNextAd = iterator.hasNext()
        logv("IAFFullscreenLoadable") { "#notifyClosedFiller $filler next=${nextAdState.loadResult.placementId} isLastAd=${!hasNextAd}" }
        NotifyClosedToFillerCoroutine(this)()
    }

    private fun handleEarnReward() {
        logi("IAFFullscreenLoadable") { "onSubAdEarnReward" }
        // Real sub-ad rewards are forwarded only when no simulated reward will be given at the
        // end.
        if (!delayBetweenAds) {
            logv("IAFFullscreenLoadable") { "Notifying real earn reward" }
            rewardListener?.onEarnReward()
        }
    }

    /**
     * Ends the sequence as dismissed rather than failed; earnReward decides whether the simulated
     * reward may still be granted.
     */
    private fun onSequenceError(earnReward: Boolean) {
        logv("IAFFullscreenLoadable") { "onSequenceError earnReward=$earnReward" }
        if (backgroundSequenceRunning) {
            IAFBackgroundActivity.onSequenceFinished()
            coroutineScope.launch {
                IAFBackgroundActivity.awaitReady()
                withContext(coroutineDispatchers.mainContext) {
                    if (earnReward) earnRewardIfNeeded()
                    showListener?.onDismissed()
                }
            }
        } else {
            if (earnReward) earnRewardIfNeeded()
            showListener?.onDismissed()
        }
    }

    private fun handleImpressionReceived(info: AdapterImpressionInfo?) {
        logv("IAFFullscreenLoadable") { "onSubAdNetworkImpression: ecpm=${info?.ecpm}, extras=${info?.extras}" }
        val currentAd = currentAd
        // For the first ad, the impression is forwarded unchanged, using the no-argument overload
        // when info is null.
        if (currentAd == null) {
            if (info == null) {
                showListener?.onNetworkImpression()
            } else {
                showListener?.onNetworkImpression(info)
            }
        } else {
            // For later ads, the notifier records the impression, and the ad's load result is
            // updated with info so that the ImpressionData built from it carries the same values.
            val impression = currentAd.notifyImpression(info)
            val updatedLoadResult =
                currentAdState.loadResult.withImpressionInfo(info)
            val impressionResult =
                ImpressionData.from(
                    impression,
                    updatedLoadResult,
                    updatedLoadResult.placementId,
                    adSpace,
                )
            if (impressionResult != null) {
                externalShowListener?.onImpression(updatedLoadResult.placementId, impressionResult)
            } else {
                // If no ImpressionData can be built, externalShowListener is not told of this
                // impression.
                loge("IAFFullscreenLoadable") { "Could not create impression data" }
            }
        }
    }

    /**
     * Adapter listener attached to each sub-ad. Each callback delegates to the matching handler of
     * the owning sequence, so all sub-ads share one state.
     */
    class IafShowListener(
        private val iafFullscreenLoadable: IAFFullscreenLoadable,
    ) : AdapterShowListener {

        override fun onNetworkImpression() {
            iafFullscreenLoadable.handleImpressionReceived(null)
        }

        override fun onNetworkImpression(info: AdapterImpressionInfo) {
            iafFullscreenLoadable.handleImpressionReceived(info)
        }

        override fun onClicked() {
            iafFullscreenLoadable.handleSubAdClicked()
        }

        override fun onShowed() {
            iafFullscreenLoadable.handleSubAdShowed()
        }

        override fun onDismissed() {
            iafFullscreenLoadable.handleSubAdDismissed()
        }

        override fun onFailedToShow(adapterShowError: AdapterShowError) {
            iafFullscreenLoadable.handleSubAdShowError(adapterShowError)
        }
    }

    /**
     * Attached only to Rewardable sub-ads; its reward reaches rewardListener only when
     * delayBetweenAds is false.
     */
    class IafRewardListener(
        private val iafFullscreenLoadable: IAFFullscreenLoadable,
    ) : RewardListener {
        override fun onEarnReward() {
            iafFullscreenLoadable.handleEarnReward()
        }
    }
}
