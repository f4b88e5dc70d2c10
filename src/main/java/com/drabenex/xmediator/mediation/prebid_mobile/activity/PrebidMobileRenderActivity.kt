/*
 * Shows one cached Prebid Mobile bid full screen. onCreate looks up the params that ParamsCache
 * holds under the intent's LOG_TAG extra and loads them into an InterstitialController. It then
 * passes each controller event on to the listener that adEventReference points to. The adapter
 * must fill the cache and set the reference before it starts this screen. Without cached params,
 * the screen reports a failure and finishes at once.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.activity

import android.app.Activity
import android.os.Bundle
import com.drabenex.xmediator.mediation.prebid_mobile.PrebidMobileAdEventListener
import java.lang.ref.WeakReference
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

/**
 * The screen a Prebid Mobile interstitial or rewarded ad shows on: it renders the params cached under
 * the intent's LOG_TAG with an interstitial controller, tells [adEventReference] of each event and
 * closes with the ad.
 */
class PrebidMobileRenderActivity : Activity() {
    private var controller: InterstitialController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is read once, so a listener set after this screen starts hears none of its
        // events.
        val events = adEventReference?.get()
        val params = intent.getStringExtra("LOG_TAG")?.let { ParamsCache.get(it) }
        if (params == null) {
            events?.onInterstitialFailedToShow("No ad to show")
            finish()
            return
        }
        controller = InterstitialController(this, object : InterstitialControllerListener {
            override fun onInterstitialReadyForDisplay() {
                events?.onInterstitialReadyForDisplay()
                // The ad is shown as soon as it is ready, and nothing else in this screen calls
                // show.
                controller?.show()
            }

            override fun b() {
                events?.onInterstitialDisplayed()
            }

            override fun onInterstitialFailedToLoad(exception: AdException) {
                events?.onInterstitialFailedToShow(exception.b)
                // A load failure here, like a close, finishes the screen, so the screen never
                // stays open without an ad.
                finish()
            }

            override fun d() {
                events?.onInterstitialClosed()
                finish()
            }

            override fun onInterstitialClicked() {
                events?.onInterstitialClicked()
            }
        }).apply { loadAd(params.adUnitConfiguration, params.bidResponse) }
    }

    override fun onDestroy() {
        // The controller's ad is released before the activity itself is torn down.
        controller?.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * The reference is weak, so this static field does not keep the adapter alive.
         */
        internal var adEventReference: WeakReference<PrebidMobileAdEventListener>? = null

        internal fun removeReference() {
            adEventReference = null
        }
    }
}
