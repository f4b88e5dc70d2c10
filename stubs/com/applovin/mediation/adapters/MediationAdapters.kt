// Stand-in for AppLovin MAX's network adapters (com.applovin.mediation.adapters), ad services that
// are not rebuilt here: only the callback bodies the app's kind-switch classes call. Each passes
// the network's answer on to the MAX listener it was given.
package com.applovin.mediation.adapters

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import com.google.android.gms.ads.rewarded.RewardItem
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.NativeAd
import com.moloco.sdk.publisher.RewardedInterstitialAd

private fun MolocoAdError.AdCreateError?.toMaxError() =
    if (this == null) MaxAdapterError.NO_FILL else MaxAdapterError(errorCode, description)

private fun loadListener(onLoaded: () -> Unit, onFailed: (MaxAdapterError) -> Unit) = object : AdLoad.Listener {
    override fun onAdLoadSuccess(molocoAd: MolocoAd) = onLoaded()
    override fun onAdLoadFailed(molocoAdError: MolocoAdError) =
        onFailed(MaxAdapterError(molocoAdError.errorType.errorCode, molocoAdError.errorType.description))
}

class MolocoMediationAdapter {
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedInterstitialAd? = null
    var nativeAd: NativeAd? = null

    companion object {
        /** The interstitial was created (or not): load it with the bid, or report the failure. */
        @JvmStatic
        fun a(
            adapter: MolocoMediationAdapter, listener: MaxInterstitialAdapterListener,
            parameters: MaxAdapterResponseParameters, ad: InterstitialAd?, error: MolocoAdError.AdCreateError?,
        ) {
            if (ad == null) return listener.onInterstitialAdLoadFailed(error.toMaxError())
            adapter.interstitialAd = ad
            ad.load(parameters.bidResponse, loadListener(listener::onInterstitialAdLoaded, listener::onInterstitialAdLoadFailed))
        }

        /** The rewarded ad was created (or not): load it with the bid, or report the failure. */
        @JvmStatic
        fun f(
            adapter: MolocoMediationAdapter, listener: MaxRewardedAdapterListener,
            parameters: MaxAdapterResponseParameters, ad: RewardedInterstitialAd?, error: MolocoAdError.AdCreateError?,
        ) {
            if (ad == null) return listener.onRewardedAdLoadFailed(error.toMaxError())
            adapter.rewardedAd = ad
            ad.load(parameters.bidResponse, loadListener(listener::onRewardedAdLoaded, listener::onRewardedAdLoadFailed))
        }

        /** The native ad for an ad view was created (or not): load it and hand its view to MAX. */
        @JvmStatic
        fun c(
            adapter: MolocoMediationAdapter?, format: MaxAdFormat?, listener: MaxAdViewAdapterListener?,
            parameters: MaxAdapterResponseParameters?, activity: Activity?, ad: NativeAd?, error: MolocoAdError.AdCreateError?,
        ) {
            if (ad == null || parameters == null) return listener?.onAdViewAdLoadFailed(error.toMaxError()) ?: Unit
            adapter?.nativeAd = ad
            ad.load(parameters.bidResponse, loadListener({ listener?.onAdViewAdLoaded(ad.view) }, { listener?.onAdViewAdLoadFailed(it) }))
        }
    }
}

class UnityAdsMediationAdapter {
    companion object {
        /** Unity's bidding token is the signal MAX sends to the auction. */
        @JvmStatic
        fun a(adapter: UnityAdsMediationAdapter, listener: MaxSignalCollectionListener, token: String?) =
            if (token.isNullOrEmpty()) listener.onSignalCollectionFailed("Unity Ads returned no token")
            else listener.onSignalCollected(token)
    }
}

/** What the two Google adapters share: the rewarded listener the reward goes to. */
open class GoogleRewardingAdapter {
    var rewardedListener: MaxRewardedAdapterListener? = null

    protected fun reward(item: RewardItem) {
        rewardedListener?.onUserRewarded(MaxReward(item.getType(), item.getAmount()))
    }
}

class GoogleMediationAdapter : GoogleRewardingAdapter() {
    companion object {
        /** The user earned the reward of the rewarded ad for [placementId]. */
        @JvmStatic
        fun a(adapter: GoogleMediationAdapter, placementId: String, item: RewardItem) = adapter.reward(item)
    }
}

class GoogleAdManagerMediationAdapter : GoogleRewardingAdapter() {
    companion object {
        @JvmStatic
        fun a(adapter: GoogleAdManagerMediationAdapter, placementId: String, item: RewardItem) = adapter.reward(item)
    }
}
