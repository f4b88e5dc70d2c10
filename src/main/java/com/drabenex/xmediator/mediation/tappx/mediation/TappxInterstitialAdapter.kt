/*
 * Drives a Tappx interstitial through the RewardedAdapter base class. onLoad creates a
 * TappxInterstitial with auto-show off and starts the request, onShowed displays it, and isReady
 * and onDestroy read and release that same held instance. One listener object turns Tappx load,
 * failure, shown, clicked and dismissed events into loadListener and showListener calls.
 * rewardListener is never called here.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.createAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.getTappxCategory
import com.drabenex.xmediator.mediation.tappx.utils.shortUuid
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener
import java.util.UUID

internal class TappxInterstitialAdapter(
    private val loadParams: TappxLoadParams,
    private val applicationContext: Context
) : RewardedAdapter() {

    /**
     * A short random id in every log line separates this instance from other adapters.
     */
    @JvmField internal val logPrefix = "Interstitial |${UUID.randomUUID().shortUuid()}|"

    /**
     * Returns false before onLoad and after onDestroy, because the field is null then; otherwise
     * the answer comes from Tappx's isReady.
     */
    override fun isReady(): Boolean = interstitial?.isReady ?: false

    private var interstitial: TappxInterstitial? = null

    /**
     * Nulling the field after destroy makes isReady report false and makes a later show do
     * nothing.
     */
    override fun onDestroy() {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix destroy" }
        interstitial?.destroy()
        interstitial = null
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix load" }

        // Each onLoad replaces the held interstitial with a new one.
        interstitial = TappxInterstitial(applicationContext, loadParams.appKey).apply {
            // Auto-show is off, so the ad waits for onShowed instead of appearing as soon as it
            // loads.
            setAutoShowWhenReady(false)
            setListener(listener)
            loadAd(loadParams.createAdRequest(applicationContext))
        }
    }

    /**
     * The activity argument is not used; show runs on the instance built with the application
     * context, and does nothing if that instance is null.
     */
    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix show" }
        interstitial?.show()
    }

    private val listener: TappxInterstitialListener = object : TappxInterstitialListener {
        override fun onInterstitialLoaded(ad: TappxInterstitial) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onInterstitialLoaded" }
            loadListener?.onLoaded()
        }

        override fun onInterstitialLoadFailed(ad: TappxInterstitial, error: TappxAdError) {
            XMediatorLogger.warning(Category.getTappxCategory()) { "$logPrefix onInterstitialLoadFailed: ${error.name}" }
            // Only the error name is passed on; no numeric code is derived here.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.name))
        }

        override fun onInterstitialClicked(ad: TappxInterstitial) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onInterstitialClicked" }
            showListener?.onClicked()
        }

        override fun onInterstitialDismissed(ad: TappxInterstitial) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onInterstitialDismissed" }
            showListener?.onDismissed()
        }

        override fun onInterstitialShown(ad: TappxInterstitial) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onInterstitialShown" }
            showListener?.onShowed()
        }
    }
}
