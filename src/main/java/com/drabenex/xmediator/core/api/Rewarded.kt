/*
 * Public rewarded-ad wrapper that passes every call on to one Fullscreen. create first checks that
 * CappingDependencies is initialized, then builds a Fullscreen for AdType.REWARDED with a LOCAL
 * cache. One Listener object serves as the load, show and reward listener. getListener reads that
 * object back from the load slot.
 */
package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.ExpirationListener
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.RewardListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.CappingDependencies
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

class Rewarded(
    val fullscreen: Fullscreen,
) {

    interface Listener : LoadListener, ShowListener, RewardListener

    internal var expirationListener: ExpirationListener?
        get() = fullscreen.expirationListener
        set(value) {
            fullscreen.expirationListener = value
        }

    fun destroy() {
        fullscreen.destroy()
    }

    fun getListener(): Listener? {
        // The safe cast returns null when no listener is set or the load listener is not a
        // Rewarded.Listener.
        return fullscreen.loadListener as? Listener
    }

    fun isAdSpaceCapped(adSpace: String): Boolean {
        return fullscreen.isAdSpaceCapped(adSpace)
    }

    fun isReady(): Boolean {
        return fullscreen.isReady()
    }

    /**
     * The same object, or null, is written to all three slots, so passing null clears them all.
     */
    fun setListener(listener: Listener?) {
        fullscreen.loadListener = listener
        fullscreen.showListener = listener
        fullscreen.rewardListener = listener
    }

    fun show(activity: Activity) {
        // Passes a null adSpace, the same as show(activity, adSpace) without an ad space.
        fullscreen.show(activity, null)
    }

    fun show(activity: Activity, adSpace: String) {
        fullscreen.show(activity, adSpace)
    }

    /**
     * JvmOverloads lets Java call load() with no arguments; each such call gets a new, empty
     * CustomProperties.
     */
    @JvmOverloads
    fun load(customProperties: CustomProperties = CustomProperties()) {
        fullscreen.load(customProperties)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        @Suppress("UNUSED_PARAMETER")
        fun create(activity: Activity, placementId: String, test: Boolean = false, verbose: Boolean = false): Rewarded {
            return create(placementId)
        }

        @JvmStatic
        fun create(placementId: String): Rewarded {
            validate()
            val fullscreen = CappingDependencies.create(AdType.REWARDED, AdCacheType.LOCAL, placementId)
            return Rewarded(fullscreen)
        }

        private fun validate() {
            // check throws IllegalStateException before any Fullscreen is created if XMediator has
            // not been initialized.
            check(CappingDependencies.isInitialized()) { "XMediator has not been initialized yet. Make sure to call XMediator.initialize()" }
        }
    }
}
