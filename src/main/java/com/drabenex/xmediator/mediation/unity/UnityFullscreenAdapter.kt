/*
 * Loads and shows a Unity Ads rewarded ad for one placement, using a companion registry shared by
 * all instances to track which adapter holds which key. onLoad refuses a placement already held by
 * a live adapter. It registers itself under its objectId or the placement id and asks the SDK to
 * load; the load listener then marks it ready. onShowed posts the show to the main thread, and the
 * show listener maps start, click, failure and completion onto showListener, paying the reward
 * only on COMPLETED. onDestroy frees the placement entry only when this adapter owns it.
 */
package com.drabenex.xmediator.mediation.unity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.unity.utils.PlacementsInUse
import com.drabenex.xmediator.mediation.unity.utils.getUnityCategory
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.IUnityAdsShowListener
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsLoadOptions
import java.lang.ref.WeakReference
import java.util.UUID

internal class UnityFullscreenAdapter(
    private val loadParams: UnityLoadParams,
    private val useObjectId: Boolean
) : RewardedAdapter() {
    /**
     * A fresh random id per adapter; when useObjectId is set, it serves as both the registry key
     * and the SDK load object id.
     */
    @JvmField internal val objectId = UUID.randomUUID().toString()
    /**
     * Set only by a successful load callback and never reset in this class.
     */
    private var ready = false

    private val unityLoadListener = object : IUnityAdsLoadListener {
        override fun onUnityAdsAdLoaded(placementId: String) {
            XMediatorLogger.info(Category.getUnityCategory()) { "Ad loaded $placementId" }
            ready = true
            loadListener?.onLoaded()
        }

        override fun onUnityAdsFailedToLoad(placementId: String, error: UnityAds.UnityAdsLoadError, message: String) {
            XMediatorLogger.info(Category.getUnityCategory()) { "Failed to load due to $placementId $message $error" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = error.name))
        }
    }

    private val unityShowListener = object : IUnityAdsShowListener {
        override fun onUnityAdsShowStart(placementId: String) {
            showListener?.onShowed()
        }

        override fun onUnityAdsShowFailure(placementId: String, error: UnityAds.UnityAdsShowError, message: String) {
            XMediatorLogger.warning(Category.getUnityCategory()) { "Unity Ads show error $placementId $message $error" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(errorName = error.name))
        }

        override fun onUnityAdsShowClick(placementId: String) {
            showListener?.onClicked()
        }

        override fun onUnityAdsShowComplete(placementId: String, state: UnityAds.UnityAdsShowCompletionState) {
            // A skipped or otherwise incomplete show still dismisses but pays no reward.
            if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                rewardListener?.onEarnReward()
            }
            showListener?.onDismissed()
        }
    }

    override fun onLoad() {
        // Only placement-id keys are checked here, so adapters registered by objectId never block
        // one another on the same placement.
        if (placementsInUse[loadParams.placementId]?.get() != null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
            return
        }
        if (useObjectId) {
            placementsInUse[objectId] = WeakReference(this)
            XMediatorLogger.info(Category.getUnityCategory()) {
                "Ready loading with options objectId: $this"
            }
            UnityAds.load(loadParams.placementId, UnityAdsLoadOptions().apply {
                setObjectId(this@UnityFullscreenAdapter.objectId)
            }, unityLoadListener)
        } else {
            placementsInUse[loadParams.placementId] = WeakReference(this)
            UnityAds.load(loadParams.placementId, unityLoadListener)
        }
    }

    override fun onDestroy() {
        // The entry is removed only if this adapter owns it, so destroying a stale adapter cannot
        // free another adapter's registration; objectId entries are not removed here.
        if (placementsInUse[loadParams.placementId]?.get() == this) {
            placementsInUse.remove(loadParams.placementId)
        }
    }

    override fun onShowed(activity: Activity) {
        Handler(Looper.getMainLooper()).post {
            // The registry is read when the post runs, so nothing is shown if no live adapter is
            // registered under this adapter's key by then.
            placementsInUse[if (useObjectId) objectId else loadParams.placementId]?.get()?.let {
                UnityAds.show(activity, loadParams.placementId, unityShowListener)
            }
        }
    }

    override fun isReady() = ready

    companion object {
        /**
         * Values are weak references, so an entry whose adapter has been collected reads as free
         * in the checks above.
         */
        @JvmField internal val placementsInUse = PlacementsInUse<UnityFullscreenAdapter>()
    }
}
