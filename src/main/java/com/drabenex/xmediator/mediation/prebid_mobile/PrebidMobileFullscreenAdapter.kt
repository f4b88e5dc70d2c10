/*
 * Loads a fullscreen Prebid ad in two stages and shows it in a separate render activity. onLoad
 * builds the params through an asynchronous callback, stores them in ParamsCache under logTag and
 * preloads them with an InterstitialController. That controller's listener caches the bid
 * response, throws the controller away and reports loaded or failed. onShowed later gives the
 * render activity a weak reference to the ad-event listener and starts it, so the activity's
 * callbacks become show events, while onDestroy clears the controller, the cache entry and the
 * activity reference.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.activity.ParamsCache
import com.drabenex.xmediator.mediation.prebid_mobile.activity.PrebidMobileRenderActivity
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.PBMErrorParser
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import java.lang.ref.WeakReference
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.rendering.bidding.display.BidResponseCache
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

/**
 * logTag starts every log line and is also the ParamsCache key and the LOG_TAG extra. The activity
 * is held only weakly, so a load that starts after it has been collected fails as Unexpected.
 */
internal class PrebidMobileFullscreenAdapter(
    private val loadParams: PrebidMobileLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val logTag: String
) : RewardedAdapter() {

    /**
     * Non-null only while a preload is pending, because both preload outcomes destroy the
     * controller and set this field to null.
     */
    private var interstitialController: InterstitialController? = null
    /**
     * Set when params are created and read by the preload-ready callback; nothing here clears it.
     */
    private var prebidMobileParams: PrebidMobileParams? = null

    /**
     * Turns render-activity events into showListener calls. The ready event only logs, because
     * onLoaded was already reported during the preload.
     */
    private val prebidMobileAdEvent = object : PrebidMobileAdEventListener {
        override fun onInterstitialReadyForDisplay() {
            XMediatorLogger.info(Category.loggerCategory) {
                "$logTag onLoad & show"
            }
        }

        override fun onInterstitialDisplayed() {
            XMediatorLogger.info(Category.loggerCategory) {
                "$logTag onDisplayed"
            }
            // Every callback uses a safe call, so events that arrive with no show listener set are
            // dropped.
            showListener?.onShowed()
        }

        override fun onInterstitialClicked() {
            XMediatorLogger.info(Category.loggerCategory) {
                "$logTag onClicked"
            }
            showListener?.onClicked()
        }

        override fun onInterstitialClosed() {
            XMediatorLogger.info(Category.loggerCategory) {
                "$logTag onClosed"
            }
            showListener?.onDismissed()
        }

        override fun onInterstitialFailedToShow(error: String) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "$logTag onFailedToShow with error: $error"
            }
            // The raw error string passes through unchanged as the errorName of ShowFailed.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = error))
        }
    }

    /**
     * Used only for the preload controller. Clicks and the callbacks b and d are ignored here.
     */
    private val preLoadControllerListener = object : InterstitialControllerListener {
        override fun onInterstitialReadyForDisplay() {
            XMediatorLogger.info(Category.loggerCategory) {
                val stringBuilder = StringBuilder()
                stringBuilder.append(logTag)
                stringBuilder.append(" onPreload")
                stringBuilder.toString()
            }
            // Keep the bid response so the render activity can display it later
            prebidMobileParams?.let {
                // The response is stored under its own id. If prebidMobileParams is null, nothing
                // is cached, yet onLoaded still fires.
                BidResponseCache.getInstance().putBidResponse(it.bidResponse.id, it.bidResponse)
            }
            // The preload controller is discarded once it is ready. Later display goes through the
            // render activity, not this instance.
            this@PrebidMobileFullscreenAdapter.interstitialController?.destroy()
            this@PrebidMobileFullscreenAdapter.interstitialController = null
            loadListener?.onLoaded()
        }

        override fun b() {
        }

        override fun onInterstitialFailedToLoad(exception: AdException) {
            XMediatorLogger.warning(Category.loggerCategory) {
                "$logTag onFailedToPreLoad with error: ${exception.b}"
            }
            this@PrebidMobileFullscreenAdapter.interstitialController?.destroy()
            this@PrebidMobileFullscreenAdapter.interstitialController = null
            // PBMErrorParser turns the exception's b field into the adapter code, error name and
            // reason that RequestFailed carries.
            val pbmErrorStatus = PBMErrorParser.parse(exception.b)
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = pbmErrorStatus.adapterCode,
                    errorName = pbmErrorStatus.errorName,
                    reason = pbmErrorStatus.reason,
                )
            )
        }

        override fun d() {
        }

        override fun onInterstitialClicked() {
        }
    }

    /**
     * Always true, whether loading has finished, failed or never started.
     */
    override fun isReady(): Boolean = true

    override fun onLoad() {
        // Param creation reports back through this callback, which branches on Success or Error.
        PrebidMobileParams.createFrom(640, 360, loadParams, { result ->
            when (result) {
                is Either.Success -> {
                    // If the weakly held activity has been collected, the load fails as Unexpected
                    // before anything is cached or preloaded.
                    activityWeakReference.get()?.let { context ->
                        XMediatorLogger.info(Category.loggerCategory) {
                            "$logTag onParamSuccess"
                        }
                        val params = result.value
                        // The params are cached before the preload starts, so the entry remains
                        // even if the preload fails, until onDestroy removes it.
                        ParamsCache.put(logTag, params)
                        val interstitialController =
                            InterstitialController(context, preLoadControllerListener)
                        // Assigned before loadAd, so a ready callback that fires during loadAd
                        // still finds the bid response.
                        prebidMobileParams = params
                        interstitialController.loadAd(params.adUnitConfiguration, params.bidResponse)
                        this@PrebidMobileFullscreenAdapter.interstitialController =
                            interstitialController
                    } ?: run {
                        XMediatorLogger.warning(Category.loggerCategory) {
                            "$logTag onFailedToResolveAdm with error: no context"
                        }
                        loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
                    }
                }
                is Either.Error -> {
                    XMediatorLogger.warning(Category.loggerCategory) {
                        "$logTag onFailedToResolveAdm with error: ${result.error}"
                    }
                    // The parse error is forwarded exactly as received.
                    loadListener?.onFailedToLoad(result.error)
                }
            }
        }, false)
    }

    override fun onDestroy() {
        interstitialController?.destroy()
        interstitialController = null
        // Removes the ParamsCache entry stored under logTag and the render activity's static
        // reference.
        ParamsCache.remove(logTag)
        PrebidMobileRenderActivity.removeReference()
        XMediatorLogger.info(Category.loggerCategory) {
            "$logTag onDestroy"
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.loggerCategory) {
            "$logTag onShowed"
        }
        // A weak reference, so the render activity does not keep this listener alive.
        PrebidMobileRenderActivity.adEventReference = WeakReference(prebidMobileAdEvent)
        // The application context is used, so FLAG_ACTIVITY_NEW_TASK is required: Android demands
        // that flag when starting an activity from a context that is not an activity.
        val appContext: Context = activity.applicationContext
        val intent = Intent(appContext, PrebidMobileRenderActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The same key that onLoad used for ParamsCache.put.
            putExtra("LOG_TAG", logTag)
        }
        appContext.startActivity(intent)
    }

}
