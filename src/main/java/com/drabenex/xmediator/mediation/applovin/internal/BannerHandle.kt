/*
 * Loads one MAX banner view for a bid and keeps it until destroy. load creates the view, reports
 * its outcome through the given callback and publishes it in view only when MAX says it loaded,
 * while pendingView holds it meanwhile so destroy can reach it at any stage. Clicks go to
 * showListener, read at the time of each click.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category

/** What a MAX banner bid loads: the bid id as ad unit, its size, and the request's extras. */
internal data class BannerAdapterParams(
    val adUnitId: String,
    val placement: String?,
    val size: BannerSize,
    val category: Category,
    val localExtraParams: Map<*, *>,
    val adaptive: Boolean,
    val networkImpressionAware: Boolean,
    val disableAutoRetries: Boolean,
    val context: Context,
    val loadExtraParams: Map<*, *>,
)

/** A MAX banner view that a bid loads; once loaded, [view] holds it and clicks go to [showListener]. */
internal class BannerHandle(val params: BannerAdapterParams) {
    var view: MaxAdView? = null
        private set
    /**
     * Set as soon as a view is created, so a view still loading can be destroyed.
     */
    private var pendingView: MaxAdView? = null
    var loadInfo: AdapterLoadInfo? = null
    var showListener: AdapterShowListener? = null
    var loadListener: LoadableListener? = null
    val networkImpressionAware get() = params.networkImpressionAware

    /**
     * Each call builds a new view from the bid id and the params' context; its listener reports
     * only load results and clicks.
     */
    fun load(loadCallback: AppLovinRewardedAd.LoadCallback) {
        val adView = MaxAdView(params.adUnitId, params.context)
        pendingView = adView
        adView.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd) {
                view = adView
                loadCallback.onLoaded(ad)
            }

            // The MAX error's code and messages go into RequestFailed unchanged.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
                loadCallback.onFailedToLoad(AdapterLoadError.RequestFailed(error.code, error.message, error.mediatedNetworkErrorMessage))

            override fun onAdClicked(ad: MaxAd) {
                showListener?.onClicked()
            }

            // Display, hide and display-failure events are not reported for banners.
            override fun onAdDisplayed(ad: MaxAd) = Unit
            override fun onAdHidden(ad: MaxAd) = Unit
            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = Unit
        })
        if (params.disableAutoRetries) adView.setExtraParameter("disable_auto_retries", "true")
        // Each key and value must be a String, or the cast throws before loadAd.
        params.loadExtraParams.forEach { (key, value) -> adView.setExtraParameter(key as String, value as String) }
        adView.loadAd()
    }

    /**
     * After a successful load, view and pendingView are the same object, so one destroy call
     * covers both; afterwards both are null.
     */
    fun destroy() {
        (view ?: pendingView)?.destroy()
        view = null
        pendingView = null
    }
}
