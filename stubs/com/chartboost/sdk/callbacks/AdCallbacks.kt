// Stand-in for the Chartboost ads SDK (com.chartboost.sdk): the listeners of an ad.
package com.chartboost.sdk.callbacks

import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.DismissEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.RewardEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent

interface AdCallback {
    fun onAdLoaded(event: CacheEvent, error: CacheError?)
    fun onAdRequestedToShow(event: ShowEvent)
    fun onAdShown(event: ShowEvent, error: ShowError?)
    fun onAdClicked(event: ClickEvent, error: ClickError?)
    fun onImpressionRecorded(event: ImpressionEvent)
}

interface BannerCallback : AdCallback

interface InterstitialCallback : AdCallback {
    fun onAdDismiss(event: DismissEvent)
}

interface RewardedCallback : InterstitialCallback {
    fun onRewardEarned(event: RewardEvent)
}
