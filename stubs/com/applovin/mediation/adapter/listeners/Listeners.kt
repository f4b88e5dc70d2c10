// Stand-in for the AppLovin MAX SDK (com.applovin.mediation): the listeners through which a network
// adapter reports to MAX (only the callbacks the adapters call).
package com.applovin.mediation.adapter.listeners

import android.view.View
import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError

interface MaxSignalCollectionListener {
    fun onSignalCollected(signal: String)
    fun onSignalCollectionFailed(message: String)
}

interface MaxInterstitialAdapterListener {
    fun onInterstitialAdLoaded()
    fun onInterstitialAdLoadFailed(error: MaxAdapterError)
    fun onInterstitialAdDisplayed()
    fun onInterstitialAdClicked()
    fun onInterstitialAdHidden()
}

interface MaxRewardedAdapterListener {
    fun onRewardedAdLoaded()
    fun onRewardedAdLoadFailed(error: MaxAdapterError)
    fun onRewardedAdDisplayed()
    fun onRewardedAdClicked()
    fun onRewardedAdHidden()
    fun onUserRewarded(reward: MaxReward)
}

interface MaxAdViewAdapterListener {
    fun onAdViewAdLoaded(view: View)
    fun onAdViewAdLoadFailed(error: MaxAdapterError)
    fun onAdViewAdClicked()
}
