/*
 * Loads a Moloco banner for a won bid and exposes the banner itself as the view the core places.
 * Loading has two asynchronous steps: the SDK first creates the banner for the activity, then the
 * callback attaches a show listener and loads it with the bid response, reporting the result to
 * loadListener. Only clicks and the show success reach showListener, the latter as the network
 * impression. destroy releases the SDK banner and clears the view; the two functions after the
 * class map SDK errors to the core's load error.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.loggerCategory
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

/** Loads a Moloco banner for the won bid; the banner is the view the core shows. */
class MolocoBannerAdapter(
    private val loadParams: MolocoLoadParams,
    private val size: BannerSize,
    private val activity: WeakReference<Activity>,
) : BannerAdapter {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null
    /**
     * True because onAdShowSuccess below reports onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true
    /**
     * Kept only so that destroy can release the SDK banner.
     */
    private var banner: Banner? = null

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory) { "Banner load: adUnitId=${loadParams.adUnitId}, size=$size" }
        // The activity is held weakly; if it has already been collected, the load fails right away
        // with NO_ACTIVITY and the SDK is not called.
        val context = activity.get()
        if (context == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "NO_ACTIVITY"))
            return
        }
        // Creation finishes in the callback, so every outcome after this point is reported
        // asynchronously.
        Moloco.createBanner(context, loadParams.adUnitId) { created, createError ->
            if (created == null) {
                // A null createError still gives a RequestFailed error, named AD_CREATE_FAILED by
                // the nullable extension below.
                loadListener?.onFailedToLoad(createError.toLoadError())
                return@createBanner
            }
            banner = created
            // The view is set before the ad loads, so the core gets the banner as soon as onLoaded
            // fires.
            view = created
            created.adShowListener = object : AdShowListener {
                // A show success counts only as a network impression; this adapter never calls
                // onShowed.
                override fun onAdShowSuccess(molocoAd: MolocoAd) { showListener?.onNetworkImpression() }
                // Show failures and hiding are not passed to the core for banners.
                override fun onAdShowFailed(molocoAdError: MolocoAdError) {}
                override fun onAdHidden(molocoAd: MolocoAd) {}
                override fun onAdClicked(molocoAd: MolocoAd) { showListener?.onClicked() }
            }
            // The load uses the bid response from the params, never a plain request.
            created.load(loadParams.bidResponse, object : AdLoad.Listener {
                override fun onAdLoadSuccess(molocoAd: MolocoAd) {
                    XMediatorLogger.debug(Category.loggerCategory) { "Banner loaded" }
                    loadListener?.onLoaded()
                }

                override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
                    XMediatorLogger.info(Category.loggerCategory) { "Banner failed to load: ${molocoAdError.errorType}" }
                    loadListener?.onFailedToLoad(molocoAdError.toLoadError())
                }
            })
        }
    }

    override fun destroy() {
        // Safe to call twice or before load: a null banner is skipped, and both fields are cleared
        // so the core no longer holds the view.
        banner?.destroy()
        banner = null
        view = null
    }
}

/**
 * Passes the error type's code, name and description, in that order, to RequestFailed.
 */
internal fun MolocoAdError.toLoadError() =
    AdapterLoadError.RequestFailed(errorType.errorCode, errorType.name, errorType.description)

/**
 * Works on a null receiver: the code and description become null and the name falls back to
 * AD_CREATE_FAILED.
 */
internal fun MolocoAdError.AdCreateError?.toLoadError() =
    AdapterLoadError.RequestFailed(this?.errorCode, this?.name ?: "AD_CREATE_FAILED", this?.description)
