/*
 * Wraps one MaxRewardedAd for a single ad unit id and turns its callbacks into the mediation
 * layer's load, show, reward, impression and expiration events. requestAd must run first: it
 * claims the id in a process-wide cache, creates the MAX ad, routes its callbacks through an
 * ad-quality monitor and starts loading; isReady and show then act on that ad. The inner listener
 * frees the cache entry on hide, display failure or load failure, and destroy frees it and drops
 * the ad, monitor, callback and expiration listener.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitor
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdMonitorListener
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Rewardable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/**
 * Keys of localExtraParams, and keys and values of loadExtraParams, are cast with as String, so
 * any other type throws ClassCastException inside requestAd.
 */
internal class AppLovinRewardedAd(
    private val adUnitId: String,
    private val category: Category,
    private val localExtraParams: Map<*, *>,
    private val disableAutoRetries: Boolean,
    private val loadExtraParams: Map<*, *>,
) : Showable, Loadable, Rewardable, ShowableFromAdSpace, Expirable {

    /**
     * Public so the adapter wrappers can read and replace its listener; onAdBlocked reports
     * expiration through it.
     */
    val expirationTracker = ExpirationTracker()

    companion object {

        // Shared by all instances and keyed by ad unit id; requestAd refuses to start while
        // another reachable instance is stored under the same id.
        private val cache = AdInstanceCache<AppLovinRewardedAd>()

    }

    /**
     * Null before requestAd and after destroy; calls on it are null-safe, so load does nothing and
     * isReady returns false then.
     */
    private var maxRewardedAd: MaxRewardedAd? = null
    private var loadCallback: LoadCallback? = null
    /**
     * Null if the service returned no monitor or after destroy, and showWithAdSpace then reports
     * every show as blocked.
     */
    private var adQualityMonitor: AdQualityAdMonitor? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var rewardListener: RewardListener? = null

    override var expirationListener: AdapterExpirationListener?
        get() = expirationTracker.expirationListener
        set(value) {
            expirationTracker.replaceListener(value)
        }

    fun describe(): String = "Bid id:  $adUnitId ad type: Rewarded"

    override fun isReady() = maxRewardedAd?.isReady ?: false


    /**
     * Copies each local extra onto the MAX ad, then loads; requestAd calls it last so listeners
     * and extra parameters are in place first.
     */
    override fun load() {
        localExtraParams.forEach{
            (key, value) -> maxRewardedAd?.setLocalExtraParameter(key as String, value)
        }
        maxRewardedAd?.loadAd()
    }

    fun requestAd(loadCallback: LoadCallback) {
        this.loadCallback = loadCallback
        val instanceKey = adUnitId
        // Example: if an earlier instance for unit A is neither destroyed nor collected, a new
        // instance's request fails with ALREADY_LOADED and nothing is created; a repeat call on
        // the same instance fails the same way, since its own entry is still there.
        if (cache.instances.containsKey(instanceKey) && cache.instances[instanceKey]?.get() != null) {
            XMediatorLogger.error(category) {
                "MaxRewardedAd cannot create an new ad due other ad with same id is loaded and not destroyed"
            }
            loadCallback.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorName = "ALREADY_LOADED"
                )
            )
            return
        }

        // Add to cache
        XMediatorLogger.debug(Category.cacheTag) {
            "Adding Applovin instance for $instanceKey to cache"
        }
        // Weakly held, so the cache alone does not keep an abandoned instance alive and a
        // collected one stops blocking its id.
        cache.instances[instanceKey] = WeakReference(this)

        val rewardedListener = RewardedAdListener2()

        maxRewardedAd = MaxRewardedAd.getInstance(instanceKey)
        // The monitor may be null; then the plain listener is used below and every show is
        // blocked.
        val monitor = AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(
                ad = maxRewardedAd!!,
                adUnitId = maxRewardedAd!!.adUnitId,
                adType = AdType.REWARDED,
                mediation = AdQualityMediation.MAX
            )
        )
        adQualityMonitor = monitor

        // The monitor wraps the listener; the wrapper is what the ad reports to
        val monitoredListener = monitor?.start(
            adListener = rewardedListener,
            revenueListener = rewardedListener,
        ) as? MaxRewardedAdListener ?: rewardedListener

        // The monitor's wrapper is used only when start returns a MaxRewardedAdListener; revenue
        // callbacks on the next line skip the monitor.
        maxRewardedAd?.setListener(monitoredListener)
        maxRewardedAd?.setRevenueListener(rewardedListener)

        if (disableAutoRetries) {
            XMediatorLogger.debug(category) {
                "Disabling auto retries on BiddingMax ${describe()}"
            }
            maxRewardedAd?.setExtraParameter("disable_auto_retries", "true")
        }

        loadExtraParams.forEach { (key, value) ->
            maxRewardedAd?.setExtraParameter(key as String, value as String)
        }

        load()
    }

    /**
     * Resets the inspector, frees the cache entry while it still points to this instance, then
     * drops references without calling the MAX ad; afterwards show reports Blocked and isReady
     * returns false.
     */
    override fun destroy() {
        if (AdapterFlags.initialized) {
            AppLovinAdInspector.reset()
        }

        cache.evictIfSame(
            adUnitId,
            this
        )

        adQualityMonitor = null
        loadCallback = null
        expirationTracker.replaceListener(null)
        maxRewardedAd = null
    }

    override fun show(activity: Activity) {
        showWithAdSpace(activity, null)
    }

    override fun show(activity: Activity, adSpace: String) {
        showWithAdSpace(activity, adSpace)
    }

    private fun showWithAdSpace(activity: Activity, adSpace: String?) {
        // Local copy lets the null check smart-cast a mutable property.
        val adQualityMonitor = adQualityMonitor

        if (adQualityMonitor == null || !adQualityMonitor.canShow()) {
            showListener?.onFailedToShow(AdapterShowError.Blocked("Blocked by AdQuality"))
            return
        }

        // The inspector is started here only under AdapterFlags.initialized, and reset under the
        // same flag on hide, display failure and destroy.
        if (AdapterFlags.initialized) {
            val description = "${describe()} ButtonDetect"
            AppLovinAdInspector.init(
                activity.application,
                category,
                description,
                AdapterFlags.loading
            ) {
                XMediatorLogger.debug(category) { description }
            }
        }

        // show(activity) passes null and takes the plain showAd; a non-null adSpace uses the
        // placement overload.
        if (adSpace != null) {
            maxRewardedAd?.showAd(
                adSpace,
                activity
            )
        } else {
            maxRewardedAd?.showAd(activity)
        }

    }

    /**
     * Inner so each callback reads this wrapper's current listeners, callback and tracker at call
     * time; listeners set after requestAd still receive events.
     */
    inner class RewardedAdListener2 : MaxRewardedAdListener,
        MaxAdRevenueListener,
        AdQualityAdMonitorListener {

        override fun onAdClicked(ad: MaxAd) {
            XMediatorLogger.debug(category) { "APS Max ${describe()} on clicked" }
            showListener?.onClicked()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            XMediatorLogger.debug(category) { "APS Max ${describe()} on showed" }
            showListener?.onShowed()
        }

        /**
         * The cache entry is freed before onDismissed, so a new request for the same id started
         * from that listener is not refused.
         */
        override fun onAdHidden(ad: MaxAd) {
            XMediatorLogger.debug(category) { "APS Max ${describe()} on dismissed" }
            if (AdapterFlags.initialized) {
                AppLovinAdInspector.reset()
            }

            cache.evictIfSame(
                adUnitId,
                this@AppLovinRewardedAd
            )

            showListener?.onDismissed()
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            XMediatorLogger.error(category) {
                "APS Max ${describe()} got error when show ad with code: ${error.code} " +
                        "and message: ${error.message}"
            }
            if (AdapterFlags.initialized) {
                AppLovinAdInspector.reset()
            }

            cache.evictIfSame(
                adUnitId,
                this@AppLovinRewardedAd
            )

            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    error.code,
                    error.message
                )
            )
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            XMediatorLogger.debug(category) { "APS Max ${describe()} on rewarded" }
            rewardListener?.onEarnReward()
        }

        /**
         * This parameter shadows the class's adUnitId, hence the qualified key; evicting lets a
         * later requestAd for the id proceed.
         */
        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            XMediatorLogger.info(category) { "APS Max ${describe()} on load failed with error $error" }
            XMediatorLogger.info(Category.loadTag) { "APS Max Rewarded on load failed with error $error" }
            cache.evictIfSame(
                this@AppLovinRewardedAd.adUnitId,
                this@AppLovinRewardedAd
            )

            loadCallback?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    error.code,
                    error.message,
                    error.mediatedNetworkErrorMessage
                )
            )
        }

        /**
         * Leaves the cache entry in place, so the id stays claimed until hide, display failure,
         * destroy or the instance is collected.
         */
        override fun onAdLoaded(ad: MaxAd) {
            XMediatorLogger.info(category) {
                "APS Max ${describe()} on loaded. From network: ${ad.networkName}, placement: ${ad.placement}"
            }
            XMediatorLogger.info(Category.loadTag) {
                "APS Max Rewarded on loaded. From network: ${ad.networkName}, placement: ${ad.placement}"
            }
            loadCallback?.onLoaded(
                ad = ad
            )
        }

        /**
         * Example: with AdapterFlags.initialized true and AppLovinStaticState.state CTA, the
         * impression goes out with a copy of its extras plus creative_type cta, NEXT gives nxt and
         * any other state unk; with the flag false the impression is passed unchanged.
         */
        override fun onAdRevenuePaid(ad: MaxAd) {
            XMediatorLogger.info(category) {
                "APS Max ${describe()} revenue paid ${ad.revenue} (${ad.revenuePrecision})"
            }

            val impression = toImpressionInfo(ad)
            if (AdapterFlags.initialized) {
                val extrasMap = HashMap<String, Any>(impression.extras)
                extrasMap["creative_type"] = when (AppLovinStaticState.state) {
                    AppLovinAdType.CTA -> "cta"
                    AppLovinAdType.NEXT -> "nxt"
                    else -> "unk"
                }
                XMediatorLogger.debug(category) {
                    "APS Max ${describe()} ei: $extrasMap"
                }
                showListener?.onNetworkImpression(
                    AdapterImpressionInfo(
                        impression.ecpm,
                        extrasMap
                    )
                )
            } else {
                showListener?.onNetworkImpression(impression)
            }
        }

        /**
         * A block from the ad-quality monitor is reported as expiration with default info rather
         * than as a show failure.
         */
        override fun onAdBlocked(ad: AdQualityAdInfo) {
            XMediatorLogger.info(category) {
                "APS Max ${describe()} Blocked ad from showing: $ad"
            }

            expirationTracker.onExpired(AdapterExpirationInfo())
        }
    }

    /**
     * Receives the outcome of [requestAd].
     */
    interface LoadCallback {

        fun onLoaded(ad: MaxAd)

        /**
         * Receives ALREADY_LOADED from the duplicate check, or MAX's code, message and network
         * message from onAdLoadFailed.
         */
        fun onFailedToLoad(error: AdapterLoadError.RequestFailed)

    }
}
