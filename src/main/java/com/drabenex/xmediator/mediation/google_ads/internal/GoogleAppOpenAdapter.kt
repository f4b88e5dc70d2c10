/*
 * Adapts a Google app-open ad to the AppOpenAdapter contract. onLoad passes an AdLoadDispatcher
 * for this adapter to adRequestResolver. appOpenAd holds the ad, and isReady reports whether it is
 * non-null. onDestroy clears the ad and cancels ecpmJob, so a destroyed adapter reports not ready.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

/**
 * Manages the loaded ad instance and provides the entry point for showing the ad.
 */
internal class GoogleAppOpenAdapter(
    val loadParams: AdLoadParams,
    val activityWeakReference: WeakReference<Activity>,
    val applicationContext: Application,
    val logger: AdapterLogger,
    val adRequestResolver: AdRequestLoader,
    val ecpmCalculator: EcpmReader
) : AppOpenAdapter() {

    var appOpenAd: AppOpenAd? = null
    var ecpmJob: CoroutineScope? = null

    /**
     * The readiness result is logged on every call.
     */
    override fun isReady(): Boolean = (appOpenAd != null).also {
            logger.log(GoogleAdsAdapterReadyLog(it))
        }

    override fun onDestroy() {
        logger.log(GoogleAdsAdapterDestroyCallLog)
        appOpenAd = null
        ecpmJob?.cancel()
    }

    override fun onLoad() {
        logger.log(GoogleAdsAdapterLoadCallLog)
        val adProvider = AdLoadDispatcher(this, 0)
        adRequestResolver.loadAd(adProvider)
    }

    /**
     * The callback and the paid listener are attached before show so that full-screen and paid
     * events reach this adapter. If appOpenAd is null, all three calls are skipped.
     */
    override fun onShowed(activity: Activity) {
        logger.log(GoogleAdsAdapterShowCallLog)
        appOpenAd?.fullScreenContentCallback = AppOpenFullScreenCallback(this)
        // Paid events pass loadParams.trackNetworkImpression to notifyPaidEvent.
        appOpenAd?.onPaidEventListener = OnPaidEventListener { notifyPaidEvent(logger, loadParams.trackNetworkImpression, it) }
        appOpenAd?.show(activity)
    }
}
