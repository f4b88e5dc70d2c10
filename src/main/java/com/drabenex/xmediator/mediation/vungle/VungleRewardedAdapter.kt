/*
 * Wraps a Vungle RewardedAd behind the mediation RewardedAdapter contract. onLoad picks a context,
 * builds the ad, attaches one shared listener and starts loading with the bid markup. The listener
 * then turns SDK callbacks into calls on the inherited loadListener, showListener and
 * rewardListener. Calls must come in order: until onLoad has run, isReady returns false and
 * onShowed does nothing. onDestroy detaches the listener and drops the ad.
 */
package com.drabenex.xmediator.mediation.vungle

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.vungle.entities.VungleLoadParams
import com.drabenex.xmediator.mediation.vungle.utils.loggerCategory
import com.vungle.ads.BaseAd
import com.vungle.ads.RewardedAd
import com.vungle.ads.RewardedAdListener
import com.vungle.ads.VungleError
import java.lang.ref.WeakReference

internal class VungleRewardedAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val application: Application,
    private val loadParams: VungleLoadParams,
) : RewardedAdapter() {

    /**
     * This is null before the first onLoad and after onDestroy. Each onLoad replaces it with a new
     * ad.
     */
    private var rewardedAd: RewardedAd? = null

    /**
     * Every ad this adapter loads uses this one listener object. Each callback reaches the
     * inherited listeners through safe calls, so an event whose listener is not set is only logged
     * and then dropped.
     */
    private val rewardedListener = object : RewardedAdListener {

        override fun onAdClicked(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdClicked placementId: ${baseAd.placementId}" }
            showListener?.onClicked()
        }

        override fun onAdEnd(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdEnd placementId: ${baseAd.placementId}" }
            // The SDK's end-of-ad event is the only signal that is reported as a dismissal.
            showListener?.onDismissed()
        }

        override fun onAdFailedToLoad(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.info(Category.loggerCategory) {
                "onAdFailedToLoad code: ${adError.code}, message: ${adError.errorMessage}"
            }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = adError.code,
                    reason = adError.errorMessage,
                )
            )
        }

        // Unlike load failures, only the SDK code is forwarded here. The error message is written
        // to the log and not passed to showListener.
        override fun onAdFailedToPlay(baseAd: BaseAd, adError: VungleError) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "onAdFailedToPlay code: ${adError.code}, message: ${adError.errorMessage}"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = adError.code,
                )
            )
        }

        override fun onAdImpression(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdImpression placementId: ${baseAd.placementId}" }
            showListener?.onNetworkImpression()
        }

        // No mediation listener matches this event, so it is only logged.
        override fun onAdLeftApplication(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdLeftApplication placementId: ${baseAd.placementId}" }
        }

        override fun onAdLoaded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdLoaded placementId: ${baseAd.placementId}" }
            loadListener?.onLoaded(creativeId = baseAd.creativeId)
        }

        override fun onAdRewarded(baseAd: BaseAd) {
            XMediatorLogger.info(Category.loggerCategory) { "onAdRewarded placementId: ${baseAd.placementId}" }
            rewardListener?.onEarnReward()
        }

        override fun onAdStart(baseAd: BaseAd) {
            XMediatorLogger.debug(Category.loggerCategory) { "onAdStart placementId: ${baseAd.placementId}" }
            showListener?.onShowed()
        }
    }

    /**
     * This returns false when nothing has been loaded yet or after onDestroy. Otherwise the answer
     * comes from the SDK's canPlayAd.
     */
    override fun isReady(): Boolean = rewardedAd?.canPlayAd() ?: false

    override fun onDestroy() {
        // The listener is detached before the reference is dropped. Callbacks the SDK sends for
        // this ad afterwards then no longer reach rewardedListener or the mediation listeners.
        rewardedAd?.adListener = null
        rewardedAd = null
    }

    override fun onLoad() {
        // The application context is used when the load params ask for it. Otherwise the activity
        // is used, and the application is the fallback if the weak reference has already been
        // cleared.
        val context = if (loadParams.useAppContextForFullscreen) {
            XMediatorLogger.debug(Category.loggerCategory) { "Using application context" }
            application
        } else {
            activityWeakReference.get() ?: application
        }

        val rewarded = RewardedAd(context, loadParams.placementId)
        rewarded.adListener = rewardedListener
        // The listener is attached before load is called, so load callbacks go to
        // rewardedListener.
        rewarded.load(loadParams.adMarkup)

        // The ad is stored right after loading starts, before any result arrives. Until onAdLoaded
        // fires, isReady depends on canPlayAd.
        rewardedAd = rewarded
    }

    override fun onShowed(activity: Activity) {
        rewardedAd?.play()
    }
}
