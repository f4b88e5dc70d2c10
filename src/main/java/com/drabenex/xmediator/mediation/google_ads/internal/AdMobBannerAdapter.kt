/*
 * Creates and loads a Google Ad Manager banner view for the mediation layer. load picks a context
 * from the load params and builds an AdManagerAdView. It maps the BannerSize to an SDK size,
 * attaches the shared ad listener and a paid-event logger, and registers the view with the
 * ad-quality service. It then sends a request that carries the request agent, the extras and the
 * consent. The view is published through `view` only after loadAd is called, and destroy acts on
 * the view from the most recent load.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.FOCUS_BLOCK_DESCENDANTS
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityAdInfo
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityMediation
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import java.lang.ref.WeakReference

internal class AdMobBannerAdapter(
    private val bannerSize: BannerSize,
    private val loadParams: AdLoadParams,
    private val applicationContext: Application,
    private val logger: AdapterLogger,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter, Expirable {

    /**
     * Stays null until load has run, so a host that reads it earlier gets nothing.
     */
    override var view: View? = null
    /**
     * Replaced on every load call, so a second load leaves the earlier SDK view unreachable from
     * destroy.
     */
    private var adManagerView: AdManagerAdView? = null

    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    private val expirationHolder = ExpirationHolder()
    override var networkImpressionAware: Boolean = true

    /**
     * Has no backing field: both the getter and the setter go through expirationHolder, which owns
     * the listener.
     */
    override var expirationListener: AdapterExpirationListener?
        get() = expirationHolder.listener
        set(value) {
            expirationHolder.update(value)
        }

    /**
     * This one instance is used as the view's ad listener and is passed twice to the ad-quality
     * monitor's start.
     */
    private val adListener = DialogClickListener2(this)
    /**
     * Only logs the paid amount in micros and its currency; nothing is forwarded to the show or
     * load listeners.
     */
    private val paidEventListener = OnPaidEventListener { adValue ->
        logger.debug { "Banner paid event: ${adValue.valueMicros} ${adValue.currencyCode}" }
    }

    override fun destroy() {
        logger.debug { "Destroying banner" }

        // Does nothing when load has never run, because adManagerView is still null.
        adManagerView?.destroy()
    }

    override fun load() {
        logger.debug { "Loading banner" }

        val context = loadParams.selectContext(
            activityWeakReference,
            applicationContext
        )

        val adManagerView = AdManagerAdView(context)
        this.adManagerView = adManagerView

        // For example, Mrec maps to MEDIUM_RECTANGLE, and any size other than the three listed
        // falls back to BANNER.
        adManagerView.setAdSizes(
            when (bannerSize) {
                BannerSize.Phone -> AdSize.BANNER
                BannerSize.Tablet -> AdSize.LEADERBOARD
                BannerSize.Mrec -> AdSize.MEDIUM_RECTANGLE
                else -> AdSize.BANNER
            }
        )
        adManagerView.adUnitId = loadParams.adUnitId
        adManagerView.adListener = adManagerView.adListener

        // When the flag is off, the SDK's default focusability is left untouched.
        if (loadParams.blockDescendantFocus) {
            adManagerView.descendantFocusability = FOCUS_BLOCK_DESCENDANTS
        }

        this.adManagerView?.adListener = adListener
        this.adManagerView?.onPaidEventListener = paidEventListener
        // monitor may return null; in that case start is skipped and no monitoring runs.
        AdQualityServiceProvider.service.monitor(
            AdQualityAdInfo(adManagerView, adManagerView.adUnitId, AdType.BANNER, AdQualityMediation.ADMANAGER)
        )?.start(adListener, adListener)

        val builder = AdManagerAdRequest.Builder()
        // Request extras are applied first, then the request agent and the consent bundle are
        // added on top.
        builder.applyRequestOptions(loadParams.requestExtras)
        val request = builder
            .setRequestAgent(loadParams.requestAgent)
            .apply {
                val extras = Bundle()
                extras.applyConsent(loadParams.consent, activityWeakReference)
                // The network extras bundle is attached only when applyConsent wrote at least one
                // key.
                if (extras.isEmpty.not()) {
                    addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                }
            }.build()

        this.adManagerView?.loadAd(request)

        // The view is exposed only after the request has been handed to the SDK.
        this.view = this.adManagerView
    }
}
