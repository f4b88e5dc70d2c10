/*
 * Wraps a Tappx banner behind the mediation BannerAdapter contract. load builds a TappxBanner from
 * the load params, maps the requested BannerSize to a Tappx size and starts the request, then
 * keeps the banner so destroy can release it. Results come back through one listener object: a
 * successful load publishes the banner as view before notifying loadListener, a failure becomes a
 * RequestFailed error, and clicks go to showListener. Every listener call uses a safe call, so
 * events that arrive while a listener is still null are dropped.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.createAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.getTappxCategory
import com.drabenex.xmediator.mediation.tappx.utils.shortUuid
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import java.util.UUID

internal class TappxBannerAdapter(
    private val loadParams: TappxLoadParams,
    private val bannerSize: BannerSize,
    private val applicationContext: Context,
) : BannerAdapter {

    /**
     * Tags each log line of this instance with a short random id, so lines from several adapters
     * can be told apart.
     */
    @JvmField internal val logPrefix = "Banner |${UUID.randomUUID().shortUuid()}|"

    /**
     * Assigned only in onBannerLoaded, so it stays null until a load succeeds; destroy does not
     * clear it.
     */
    override var view: View? = null
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false

    private var banner: TappxBanner? = null

    /**
     * When nothing was loaded, or destroy already ran, the field is null and the Tappx destroy
     * call is skipped.
     */
    override fun destroy() {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix destroy" }
        banner?.destroy()
        banner = null
    }

    override fun load() {
        XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix load" }
        // Each call builds a fresh TappxBanner with the application context and app key; the field
        // is replaced only at the end.
        val loadedBanner = TappxBanner(applicationContext, loadParams.appKey).apply {
            // The listener is attached before loadAd, so the result callback has somewhere to go.
            setListener(listener)
            setAdSize(
                when (bannerSize) {
                    BannerSize.Phone -> TappxBanner.AdSize.BANNER_320x50
                    BannerSize.Tablet -> TappxBanner.AdSize.BANNER_728x90
                    BannerSize.Mrec -> TappxBanner.AdSize.BANNER_300x250
                    is BannerSize.Adaptive -> TappxBanner.AdSize.SMART_BANNER
                }
            )
            loadAd(loadParams.createAdRequest(applicationContext))
        }
        // Kept so destroy can reach the banner.
        banner = loadedBanner
    }

    /**
     * Property initializers run during construction, so this object exists before any load call
     * can pass it to Tappx.
     */
    private val listener = object : TappxBannerListener {
        override fun onBannerLoaded(bannerView: TappxBanner) {
            // Auto refresh is switched off, so Tappx does not replace the loaded ad on its own.
            bannerView.setEnableAutoRefresh(false)
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onBannerLoaded" }
            // view is set before onLoaded, so the load listener can read the banner straight away.
            view = bannerView
            loadListener?.onLoaded()
        }

        override fun onBannerLoadFailed(banner: TappxBanner?, error: TappxAdError) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onBannerLoadFailed: ${error.name}" }
            // The error enum's ordinal becomes the numeric code and its name becomes the message.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    error.ordinal,
                    error.name
                )
            )
        }

        // Expand and collapse events are only logged; no listener is told.
        override fun onBannerExpanded(banner: TappxBanner?) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onBannerExpanded" }
        }

        override fun onBannerCollapsed(banner: TappxBanner?) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onBannerCollapsed" }
        }

        override fun onBannerClicked(banner: TappxBanner) {
            XMediatorLogger.info(Category.getTappxCategory()) { "$logPrefix onBannerClicked" }
            showListener?.onClicked()
        }
    }
}
