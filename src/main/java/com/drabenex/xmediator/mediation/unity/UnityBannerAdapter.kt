/*
 * Wraps a Unity Ads BannerView as a mediation banner adapter. load builds a view from the weakly
 * held activity, the placement id and the requested size. It attaches the shared listener,
 * publishes the view and starts the SDK load. The listener forwards load success or failure to
 * loadListener and clicks to showListener. destroy releases the current view and clears the
 * reference.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.getUnityCategory
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize
import java.lang.ref.WeakReference

class UnityBannerAdapter(
    private val bannerSize: BannerSize,
    private val loadParams: UnityLoadParams,
    private val activityWeakReference: WeakReference<Activity>
) : BannerAdapter {
    /**
     * Set by load and cleared by destroy; it stays null before any load, after destroy, or when
     * the activity was already gone.
     */
    private var bannerView: BannerView? = null

    override var networkImpressionAware: Boolean = false

    override fun destroy() {
        bannerView?.let { bannerView?.destroy() }
        bannerView = null
    }

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    /**
     * One listener instance is attached to every BannerView that load creates.
     */
    private val bannerListener = object : BannerView.Listener() {
        override fun onBannerLoaded(bannerAdView: BannerView) {
            XMediatorLogger.info(Category.getUnityCategory()) {
                "BannerView loaded $bannerAdView"
            }
            loadListener?.onLoaded()
        }

        override fun onBannerFailedToLoad(view: BannerView?, errorInfo: BannerErrorInfo) {
            XMediatorLogger.info(Category.getUnityCategory()) {
                "BannerView Failed to load due to ${errorInfo.errorMessage} ${errorInfo.errorCode}"
            }
            // The SDK error code is passed as its enum ordinal, so the number depends on the
            // constant's position in the enum.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = errorInfo.errorCode.ordinal,
                    errorName = errorInfo.errorMessage
                )
            )
        }

        override fun onBannerClick(view: BannerView?) {
            showListener?.onClicked()
        }

        override fun onBannerShown(view: BannerView?) {
        }
    }

    override fun load() {
        val activity = activityWeakReference.get()
        // If the activity has been collected, the load fails at once with MISSING_ACTIVITY and no
        // view is created.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        BannerView(
            activity,
            loadParams.placementId,
            UnityBannerSize(bannerSize.width, bannerSize.height)
        ).also {
            bannerView = it
            bannerView?.let { banner ->
                banner.listener = bannerListener
                // view is assigned before the SDK load starts, so it is exposed even if
                // onBannerFailedToLoad follows.
                view = banner
                banner.load()
            }
        }
    }
}
