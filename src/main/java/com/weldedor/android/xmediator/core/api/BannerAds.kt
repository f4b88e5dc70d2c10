package com.weldedor.android.xmediator.core.api

import com.drabenex.xmediator.consent.infrastructure.AdApiDispatcher
import android.view.View
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadError
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapper
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import java.util.concurrent.ConcurrentHashMap

/**
 * The class should wrap all the use cases related to BannerAds
 */
class BannerAds internal constructor(
    private val bannerEventNotifier: BannerEventNotifier,
    private val bannerWrapperFactory: BannerWrapperFactory
) {
    companion object {
        private fun duplicateCreationLogMessage(placementId: String) =
            "Duplicate creation of banner with placementId $placementId"

        private fun removeListenerLogMessage() =
            "Called #removeListener"

        private fun getViewLogMessage(placementId: String) =
            "Called #getView of banner with placementId $placementId"

        private fun manualLoadLogMessage(placementId: String) =
            "Manual load with placementId $placementId"

        private fun cannotLoadMessage(placementId: String) =
            "Can't load banner with placementId $placementId that was not requested"

        private fun setAdSpaceNotRequestedMessage(placementId: String) =
            "Attempted to set ad space for banner with placementId $placementId that was not requested"

        private fun addListenerLogMessage() =
            "Called #addListener"

        private fun cannotGetViewMessage(placementId: String) =
            "Can't get view of banner with placementId $placementId that was not requested"

        private fun creatingLogMessage(placementId: String, size: Banner.Size) =
            "Creating with placementId $placementId, size: $size"

        @JvmStatic
        fun setAdSpaceLogMessage(placementId: String, adSpace: String?) =
            "Called #setAdSpace with placementId $placementId and adSpace $adSpace"

        private fun isReadyLogMessage(placementId: String, result: Boolean) =
            "Is banner ready for placementId $placementId: $result"
    }

    /**
     * Holds at most one wrapper per placementId. create() adds entries and nothing here removes
     * them, so a placementId stays created for this instance's lifetime.
     */
    private val banners = ConcurrentHashMap<String, BannerWrapper>()

    /**
     * Listener for banner ad events
     */
    interface Listener {
        /**
         * Called when an impression of a banner was made.
         */
        fun onImpression(placementId: String, impressionData: ImpressionData)

        /**
         * Called when a banner has been loaded.
         */
        fun onLoaded(placementId: String, loadResult: LoadResult) {}

        /**
         * Called when a banner has failed to load.
         */
        fun onFailedToLoad(placementId: String, loadError: LoadError, loadResult: LoadResult?) {}

        /**
         * Called when a banner has been clicked.
         */
        fun onClicked(placementId: String) {}
    }

    /**
     * Creates a new `Banner` ad. It must be called prior to loading or getting the view.
     *
     * Duplicates aren't allowed and subsequent ones will be ignored.
     *
     * @param placementId for the ad space
     * @param size ad size
     */
    fun create(placementId: String, size: Banner.Size) {
        XMediatorLogger.info(category = Category.bannerAds, message = { creatingLogMessage(placementId, size) })
        // A second create for the same placementId keeps the first wrapper. Its size is ignored
        // and no new load starts.
        if (banners[placementId] != null) {
            XMediatorLogger.warning(category = Category.bannerAds, message = { duplicateCreationLogMessage(placementId) })
            // With the resend toggle on, the duplicate call still gets onLoaded with the stored
            // result, if there is one.
            if (XMediatorToggles.isResendLoadCallbackEnabled) {
                banners[placementId]?.loadResult?.let {
                    bannerEventNotifier.onLoaded(placementId, it)
                }
            }
            return
        }
        // Creating starts the first load right away. No separate load call is needed for the
        // banner to fill.
        bannerWrapperFactory.create(placementId, size).let {
            it.load()
            // The wrapper goes into the map only after load() has been called on it.
            banners[placementId] = it
        }
    }

    /**
     * Load the Banner ad identified as [placementId]
     */
    fun load(placementId: String) {
        // This resend runs whatever the reload toggle says. With both toggles on, listeners may
        // get the previous result and later the result of the new load.
        if (XMediatorToggles.isResendLoadCallbackEnabled) {
            banners[placementId]?.loadResult?.let {
                bannerEventNotifier.onLoaded(placementId, it)
            }
        }
        // With reloading disabled, a manual load does nothing beyond the optional resend, and it
        // logs nothing.
        if (XMediatorToggles.isAllowBannerReloadingEnabled) {
            XMediatorLogger.info(category = Category.bannerAds, message = { manualLoadLogMessage(placementId) })
            banners[placementId]?.also { banner ->
                banner.load()
            } ?: XMediatorLogger.warning(category = Category.bannerAds, message = { cannotLoadMessage(placementId) })
        }
    }

    /**
     * Set ad space to make the ad impression associated with the given ad space.
     *
     * @param placementId for the ad space
     * @param adSpace string value of the ad space
     */
    fun setAdSpace(placementId: String, adSpace: String?) {
        XMediatorLogger.debug(category = Category.bannerAds, message = { AdApiDispatcher(placementId, adSpace, 5).invoke() as String })
        // A null adSpace is passed to the wrapper unchanged.
        val wrapper = banners[placementId]
        if (wrapper == null) {
            XMediatorLogger.warning(category = Category.bannerAds, message = { setAdSpaceNotRequestedMessage(placementId) })
        } else {
            wrapper.setAdSpace(adSpace)
        }
    }

    /**
     * It will return true if the banner identified by [placementId] is ready.
     *
     * If the banner was never created false is returned.
     */
    fun isReady(placementId: String): Boolean {
        // A placementId that was never created reports false rather than failing.
        val result = banners[placementId]?.isReady() ?: false
        XMediatorLogger.info(category = Category.bannerAds, message = { isReadyLogMessage(placementId, result) })
        return result
    }

    /**
     * Add a new listener to receive all lifecycle events.
     */
    fun addListener(listener: Listener) {
        XMediatorLogger.debug(category = Category.bannerAds, message = { addListenerLogMessage() })
        bannerEventNotifier.addListener(listener)
    }

    /**
     * Remove [listener] so that it is no longer notified of banner ad events.
     */
    fun removeListener(listener: Listener) {
        XMediatorLogger.debug(category = Category.bannerAds, message = { removeListenerLogMessage() })
        bannerEventNotifier.removeListener(listener)
    }

    /**
     * Return the Android view of the banner identified by [placementId], or null if the
     * banner wasn't requested at all.
     *
     * The view might not be *ready* to be shown yet (see [isReady]).
     */
    fun getView(placementId: String): View? {
        XMediatorLogger.debug(category = Category.bannerAds, message = { getViewLogMessage(placementId) })
        val wrapper = banners[placementId]
        // A missing banner is only warned about; the caller still gets null.
        if (wrapper == null) {
            XMediatorLogger.warning(category = Category.bannerAds, message = { cannotGetViewMessage(placementId) })
        }
        return wrapper?.view
    }
}
