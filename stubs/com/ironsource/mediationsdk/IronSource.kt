// Stand-in for the ironSource mediation SDK's demand-only API (com.ironsource.mediationsdk; not served by a
// registry, ad services are not rebuilt): only the members the IronSource adapters call. An instance loads
// once the SDK has initialized (IronSourceAds.init) and fills with a plain view; fullscreen ads show on
// IronSourceAdActivity and report open, click, reward and close to the demand-only listeners.
package com.ironsource.mediationsdk

import android.app.Activity
import android.util.Base64
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.IronSourceAds
import java.util.concurrent.ConcurrentHashMap

object IronSource {
    @Volatile
    var mediationType: String? = null
        private set
    private var interstitialListener: ISDemandOnlyInterstitialListener? = null
    private var rewardedListener: ISDemandOnlyRewardedVideoListener? = null
    /** The instances loaded and not shown yet, with whether they are rewarded. */
    private val ready = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun setMediationType(type: String) {
        mediationType = type
    }

    @JvmStatic
    fun setISDemandOnlyInterstitialListener(listener: ISDemandOnlyInterstitialListener?) {
        interstitialListener = listener
    }

    @JvmStatic
    fun setISDemandOnlyRewardedVideoListener(listener: ISDemandOnlyRewardedVideoListener?) {
        rewardedListener = listener
    }

    /** The bidding token of the app: its key and the time, null before init or without a key. */
    @JvmStatic
    fun getISDemandOnlyBiddingData(appKey: String?): String? =
        appKey?.takeIf { IronSourceAds.initialized && it == IronSourceAds.appKey }
            ?.let { Base64.encodeToString("$it:${System.currentTimeMillis()}".toByteArray(), Base64.NO_WRAP) }

    /** Why [instanceId] cannot load now, or null when it can. */
    internal fun loadError(instanceId: String?): IronSourceError? = when {
        !IronSourceAds.initialized -> IronSourceError(508, "IronSource is not initialized")
        instanceId.isNullOrBlank() -> IronSourceError(510, "instance id is missing")
        else -> null
    }

    @JvmStatic
    fun loadISDemandOnlyInterstitial(activity: Activity, instanceId: String) = IronSourceAds.main.post {
        val error = loadError(instanceId)
        if (error != null) interstitialListener?.onInterstitialAdLoadFailed(instanceId, error)
        else { ready[instanceId] = false; interstitialListener?.onInterstitialAdReady(instanceId) }
    }

    @JvmStatic
    fun isISDemandOnlyInterstitialReady(instanceId: String): Boolean = ready[instanceId] == false

    @JvmStatic
    fun showISDemandOnlyInterstitial(instanceId: String) {
        val listener = interstitialListener
        if (ready.remove(instanceId) != false) {
            listener?.onInterstitialAdShowFailed(instanceId, IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ad to show"))
            return
        }
        IronSourceAdActivity.show("ironSource ad $instanceId", object : IronSourceAdActivity.Events {
            override fun onOpened() { listener?.onInterstitialAdOpened(instanceId) }
            override fun onClicked() { listener?.onInterstitialAdClicked(instanceId) }
            override fun onClosed() { listener?.onInterstitialAdClosed(instanceId) }
        })
    }

    @JvmStatic
    fun loadISDemandOnlyRewardedVideo(activity: Activity, instanceId: String) = IronSourceAds.main.post {
        val error = loadError(instanceId)
        if (error != null) rewardedListener?.onRewardedVideoAdLoadFailed(instanceId, error)
        else { ready[instanceId] = true; rewardedListener?.onRewardedVideoAdLoadSuccess(instanceId) }
    }

    @JvmStatic
    fun isISDemandOnlyRewardedVideoAvailable(instanceId: String): Boolean = ready[instanceId] == true

    /** A rewarded video earns its reward when its screen closes. */
    @JvmStatic
    fun showISDemandOnlyRewardedVideo(instanceId: String) {
        val listener = rewardedListener
        if (ready.remove(instanceId) != true) {
            listener?.onRewardedVideoAdShowFailed(instanceId, IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "no ad to show"))
            return
        }
        IronSourceAdActivity.show("ironSource video $instanceId", object : IronSourceAdActivity.Events {
            override fun onOpened() { listener?.onRewardedVideoAdOpened(instanceId) }
            override fun onClicked() { listener?.onRewardedVideoAdClicked(instanceId) }
            override fun onClosed() {
                listener?.onRewardedVideoAdRewarded(instanceId)
                listener?.onRewardedVideoAdClosed(instanceId)
            }
        })
    }

    @JvmStatic
    fun createBannerForDemandOnly(activity: Activity, size: ISBannerSize) = ISDemandOnlyBannerLayout(activity, size)

    @JvmStatic
    fun loadISDemandOnlyBanner(activity: Activity, layout: ISDemandOnlyBannerLayout?, instanceId: String) =
        IronSourceAds.main.post { layout?.load(instanceId, loadError(instanceId)) }

    /** A bid's banner: [adm] is the won bid's markup, shown in the banner's text. */
    @JvmStatic
    fun loadISDemandOnlyBannerWithAdm(activity: Activity, layout: ISDemandOnlyBannerLayout?, instanceId: String, adm: String) =
        IronSourceAds.main.post { layout?.load(instanceId, loadError(instanceId) ?: IronSourceError(510, "bid markup is missing").takeIf { adm.isBlank() }) }

    @JvmStatic
    fun destroyISDemandOnlyBanner(instanceId: String) {
        ISDemandOnlyBannerLayout.destroy(instanceId)
    }
}

class ISBannerSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = ISBannerSize(320, 50)
        @JvmField val RECTANGLE = ISBannerSize(300, 250)
    }
}
