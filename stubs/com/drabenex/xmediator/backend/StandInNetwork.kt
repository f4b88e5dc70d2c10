// Stand-in for an ad network SDK and its adapters, which can't be had: the backend names it by
// class name like any network. Interstitial, rewarded, app-open and banner ads fill unless the
// instance says "fill": false (a fullscreen one with "fill": "never" does not answer; none shows where it says "show": false),
// show as a plain view (over the activity, or in the banner's place; a fullscreen one given "markup" shows
// it in a web view) and report their callbacks; a tap closes a fullscreen ad (one given "impression": "after_close"
// reports its impression only after it closed).
package com.drabenex.xmediator.backend

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * Hands the mediation SDK adapters that answer only from the instance params passed to each create
 * call, while initialization and the initialized check always report success. The interstitial,
 * rewarded and app-open adapters each forward load, show, destroy and readiness to their own
 * FullscreenAd, which calls back through that adapter's loadListener and showListener. The
 * rewarded adapter also passes a callback that fires onEarnReward on the tap that closes the ad,
 * after onClicked and before onDismissed. Show clears ready before anything else, so isReady stays
 * false after any show, even one told "show": false, until the next load. The banner builds its
 * view only when it fills, and reports an impression each time its text view attaches to a window,
 * plus once at load when told "on_load".
 */
class StandInNetwork : MediationNetwork {
    override suspend fun initialize(
        adapterInitData: Map<String, Any?>,
        context: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> = Unit.success()

    override suspend fun isInitialized(adapterInitData: Map<String, Any?>, context: Context) = true.success()

    override suspend fun createBannerAdapter(
        size: BannerSize,
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> = Banner(adapterInitData, application).success()

    override suspend fun createInterstitialAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> = Interstitial(adapterInitData).success()

    override suspend fun createRewardedAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> = Rewarded(adapterInitData).success()

    override suspend fun createAppOpenAdapter(
        adapterInitData: Map<String, Any?>,
        application: Application,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, AppOpenAdapter> = AppOpen(adapterInitData).success()

    private class Banner(private val params: Map<String, Any?>, private val context: Context) : BannerAdapter {
        override var loadListener: LoadableListener? = null
        override var showListener: AdapterShowListener? = null
        override var view: View? = null
        override var networkImpressionAware = true

        override fun load() {
            if (params["fill"] == false) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "no_fill"))
                return
            }
            view = FrameLayout(context).apply { addView(TextView(context).apply {
                text = "Ad"
                setBackgroundColor(Color.DKGRAY)
                setTextColor(Color.WHITE)
                setOnClickListener { showListener?.onClicked() }
                addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        showListener?.onNetworkImpression(AdapterImpressionInfo(ecpm = (params["ecpm"] as? Number)?.toFloat()))
                    }

                    override fun onViewDetachedFromWindow(v: View) = Unit
                })
            }) }
            // Told so, the network records its impression as it loads, before its view is shown.
            if (params["impression"] == "on_load") showListener?.onNetworkImpression(AdapterImpressionInfo(ecpm = (params["ecpm"] as? Number)?.toFloat()))
            loadListener?.onLoaded(null as String?)
        }

        override fun destroy() {
            (view?.parent as? ViewGroup)?.removeView(view)
            view = null
        }
    }

    private class AppOpen(params: Map<String, Any?>) : AppOpenAdapter() {
        private val ad = FullscreenAd(params, this)
        override fun onLoad() = ad.load()
        override fun onShowed(activity: Activity) = ad.show(activity)
        override fun onDestroy() = ad.destroy()
        override fun isReady() = ad.ready
    }

    private class Interstitial(params: Map<String, Any?>) : InterstitialAdapter() {
        private val ad = FullscreenAd(params, this)
        override fun onLoad() = ad.load()
        override fun onShowed(activity: Activity) = ad.show(activity)
        override fun onDestroy() = ad.destroy()
        override fun isReady() = ad.ready
    }

    private class Rewarded(params: Map<String, Any?>) : RewardedAdapter() {
        private val ad = FullscreenAd(params, this) { rewardListener?.onEarnReward() }
        override fun onLoad() = ad.load()
        override fun onShowed(activity: Activity) = ad.show(activity)
        override fun onDestroy() = ad.destroy()
        override fun isReady() = ad.ready
    }

    private class FullscreenAd(
        private val params: Map<String, Any?>,
        private val adapter: InterstitialAdapter,
        private val onCompleted: () -> Unit = {},
    ) {
        var ready = false
        private var view: View? = null

        fun load() {
            if (params["fill"] == "never") return
            if (params["fill"] == false) {
                adapter.loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "no_fill"))
            } else {
                ready = true
                adapter.loadListener?.onLoaded(null as String?)
            }
        }

        fun show(activity: Activity) {
            ready = false
            // Told not to show: the ad never appears and the network says nothing.
            if (params["show"] == false) return
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            view = ((params["markup"] as? String)?.let { markup ->
                // No renderer here: the page counts as loaded once its markup is set.
                object : WebView(activity) { override fun getProgress() = 100 }
                    .apply { loadDataWithBaseURL(null, markup, "text/html", "utf-8", null) }
            } ?: TextView(activity).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.DKGRAY)
                setTextColor(Color.WHITE)
            }).apply {
                setOnClickListener {
                    adapter.showListener?.onClicked()
                    onCompleted()
                    content.removeView(this)
                    adapter.showListener?.onDismissed()
                    if (params["impression"] == "after_close") adapter.showListener?.onNetworkImpression(AdapterImpressionInfo())
                }
            }
            content.addView(view, FrameLayout.LayoutParams(-1, -1))
            adapter.showListener?.onShowed()
            if (params["impression"] != "after_close") adapter.showListener?.onNetworkImpression(AdapterImpressionInfo(ecpm = (params["ecpm"] as? Number)?.toFloat()))
        }

        fun destroy() {
            (view?.parent as? ViewGroup)?.removeView(view)
            view = null
        }
    }
}
