/*
 * Adapts a Prebid Mobile display view to the mediation banner adapter interface. load asks
 * PrebidMobileParams to resolve parameters for the banner's width and height and routes the
 * outcome to onParamsResolved. On success, that method builds a DisplayView, passes it to a
 * WinNotifier call together with the bid response, ad unit configuration, context and the shared
 * listener, then exposes it as view. On failure, it reports the error to the load listener.
 * Display view events then reach loadListener and showListener.
 */
package com.drabenex.xmediator.mediation.prebid_mobile

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.loggerCategory
import callbacks.DataStoreRemoteConfigRepository
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.DisplayView
import org.prebid.mobile.rendering.networking.WinNotifier

internal class PrebidMobileBannerAdapter(
    private val loadParams: PrebidMobileLoadParams,
    private val context: Context,
    private val bannerSize: BannerSize,
    private val logTag: String
) : BannerAdapter {

    /**
     * The listener properties are read each time a callback fires, not captured, so a callback
     * that fires while one is null is dropped.
     */
    override var loadListener: LoadableListener? = null
    /**
     * Stays null until parameters resolve successfully.
     */
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = true

    // Forwards display view events to the mediation listeners.
    private val listener = object : AdListener() {

        override fun onAdLoaded() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onLoad" }
            loadListener?.onLoaded()
        }

        // The failure becomes a RequestFailed error whose reason is the exception's b value.
        override fun onAdFailed(exception: AdException) {
            XMediatorLogger.warning(Category.loggerCategory) { "${logTag} onAdFailed with error: ${exception.b}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    reason = exception.b
                )
            )
        }

        // The view being displayed is reported as the network impression.
        override fun onAdDisplayed() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onDisplayed" }
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onClicked" }
            showListener?.onClicked()
        }

        // A close event is reported as a dismissal.
        override fun onAdClosed() {
            XMediatorLogger.info(Category.loggerCategory) { "$logTag onClosed" }
            showListener?.onDismissed()
        }

    }

    override fun destroy() {
        XMediatorLogger.info(Category.loggerCategory) { "$logTag onDestroy" }
        // The display view is destroyed and the exposed view reference is cleared here.
        (view as? DisplayView)?.destroy()
        // Clearing the reference makes a second destroy call do nothing, because the safe cast of
        // null yields null.
        view = null
    }

    /**
     * load only starts parameter resolution; view and the listeners are touched later, in
     * onParamsResolved.
     */
    override fun load() {
        PrebidMobileParams.createFrom(
            bannerSize.width,
            bannerSize.height,
            loadParams,
            ::onParamsResolved,
            true
        )
    }

    private fun onParamsResolved(result: Either<AdapterLoadError, PrebidMobileParams>) {
        when (result) {
            is Either.Success -> {
                XMediatorLogger.info(Category.loggerCategory) { "$logTag onParamSuccess" }
                val value = result.value
                val displayView = DisplayView(context)
                WinNotifier().b(
                    value.bidResponse,
                    DataStoreRemoteConfigRepository(
                        displayView,
                        value.bidResponse,
                        value.adUnitConfiguration,
                        context,
                        listener
                    )
                )
                // view is assigned only after the WinNotifier call returns, so any callback fired
                // during that call still sees the previous view.
                view = displayView
            }
            is Either.Error -> {
                // The resolution error is forwarded unchanged as the load failure.
                XMediatorLogger.warning(Category.loggerCategory) { "$logTag onFailedToResolveAdm with error: ${result.error}" }
                loadListener?.onFailedToLoad(result.error)
            }
        }
    }

}
