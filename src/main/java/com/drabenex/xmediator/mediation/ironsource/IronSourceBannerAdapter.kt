/*
 * Loads and shows an ironSource demand-only banner for one instance id and passes its events to
 * the mediation listeners. load creates the banner layout on the activity, exposes it through view
 * and starts the request. The SDK listener then reports load results to loadListener and clicks
 * and impressions to showListener. A companion set of instance ids, shared by all adapters of this
 * class, blocks a second load of an id until the adapter that holds it calls destroy.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.loggerCategory
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference

class IronSourceBannerAdapter(
    private val activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
    private val bannerSize: BannerSize,
) : BannerAdapter {

    companion object {
        /**
         * Entries are added in load and removed in destroy, and only by the adapter whose active
         * flag is set, which is the one that added them.
         */
        @JvmField
        val activeInstances = HashSet<String>()
    }

    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var networkImpressionAware: Boolean = false
    private var bannerLayout: ISDemandOnlyBannerLayout? = null
    /**
     * Becomes true only after this adapter has claimed its instance id, so destroying a rejected
     * adapter leaves another adapter's claim intact.
     */
    private var active = false

    private val listener =
        object : ISDemandOnlyBannerListener {
            override fun onBannerAdLoaded(instanceId: String?) {
                XMediatorLogger.info(Category.loggerCategory()) { "IronSource banner loaded" }
                loadListener?.onLoaded(AdapterLoadInfo())
            }

            override fun onBannerAdLoadFailed(instanceId: String?, error: IronSourceError?) {
                XMediatorLogger.info(Category.loggerCategory()) {
                    "IronSource banner failed to load: ${error?.errorCode} ${error?.errorMessage}"
                }
                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        adapterCode = error?.errorCode,
                        reason = error?.errorMessage,
                    ),
                )
            }

            override fun onBannerAdClicked(instanceId: String?) {
                XMediatorLogger.debug(Category.loggerCategory()) { "IronSource banner clicked" }
                showListener?.onClicked()
            }

            // Only logged; no listener is notified of this event.
            override fun onBannerAdLeftApplication(instanceId: String?) {
                XMediatorLogger.info(Category.loggerCategory()) { "IronSource banner left application" }
            }

            override fun onBannerAdShown(instanceId: String?) {
                showListener?.onShowed()
            }
        }

    override fun load() {
        XMediatorLogger.debug(Category.loggerCategory()) { "Loading IronSource banner" }
        // The activity is held weakly. A banner requested after the activity has been collected
        // fails at once with MISSING_ACTIVITY, and no instance id is claimed.
        val activity = activityWeakReference.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }

        val instanceId = loadParams.instanceId
        // Only one banner per instance id can be loaded at a time
        if (activeInstances.contains(instanceId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        } else {
            active = true
            activeInstances.add(instanceId)

            val bannerSize = createBannerSize(bannerSize)
            bannerLayout = IronSource.createBannerForDemandOnly(activity, bannerSize)
            bannerLayout?.setBannerDemandOnlyListener(listener)

            // view is set before the request starts, so it points at the layout even if the load
            // later fails.
            view = bannerLayout
            IronSource.loadISDemandOnlyBanner(activity, bannerLayout, instanceId)
        }
    }

    /**
     * Detaches the listener from the layout and drops the layout. A second call skips the SDK
     * destroy and the set removal because active is already false.
     */
    override fun destroy() {
        XMediatorLogger.info(Category.loggerCategory()) { "Destroying IronSource banner" }
        if (active) {
            activeInstances.remove(loadParams.instanceId)
            IronSource.destroyISDemandOnlyBanner(loadParams.instanceId)
        }
        active = false
        bannerLayout?.removeBannerListener()
        bannerLayout = null
    }

    /**
     * Phone and Mrec map to fixed SDK sizes, and Tablet builds a custom size from its own width
     * and height. Any other size falls back to the phone banner.
     */
    private fun createBannerSize(bannerSize: BannerSize): ISBannerSize =
        when (bannerSize) {
            BannerSize.Phone -> ISBannerSize.BANNER
            BannerSize.Mrec -> ISBannerSize.RECTANGLE
            BannerSize.Tablet -> ISBannerSize(bannerSize.width, bannerSize.height)
            else -> ISBannerSize.BANNER
        }
}
