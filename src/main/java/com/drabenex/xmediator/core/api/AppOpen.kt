package com.drabenex.xmediator.core.api

import android.app.Activity
import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.listeners.LoadListener
import com.drabenex.xmediator.core.api.listeners.ShowListener
import com.drabenex.xmediator.core.di.buildAdRepository
import com.drabenex.xmediator.core.di.isInitialized
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.fullscreen.Fullscreen
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/**
 * AppOpen
 *
 * This class represents an App Open object, which is the abstraction for showing App Open ads.
 * To create one, you should use the following pattern:
 *
 *  AppOpen.create(placementId).also {
 *      it.listener = this
 *      it.load()
 *  }
 *
 */
class AppOpen internal constructor(private val fullscreen: Fullscreen) {

  companion object {

    @JvmStatic
    fun create(placementId: String): AppOpen {
      // check() throws IllegalStateException when XMediator has not been initialized, so create
      // must only be called after XMediator.initialize().
      check(isInitialized()) { "XMediator has not been initialized yet. Make sure to call XMediator.initialize()" }
      return AppOpen(buildAdRepository(AdType.APP_OPEN, AdCacheType.FullscreenAd.AppOpenAd, placementId))
    }
  }

  /**
   * Listener
   *
   * Define a listener interface to receive updates about the ad loading and
   * showing processes.
   */
  interface Listener : LoadListener, ShowListener

  /**
   * Destroys the ad.
   */
  public fun destroy() {
    fullscreen.destroy()
  }

  /**
   * Allows listening for ad loading and showing events by setting
   * an object that implements the provided listener interfaces.
   */
  public var listener: Listener?
    get() = fullscreen.loadListener as? Listener
    set(value) {
      // The same object receives both load and show callbacks. Assigning null clears both.
      fullscreen.loadListener = value
      // The getter reads back only the load listener, cast to Listener. It returns null if that
      // listener was set to something other than a Listener.
      fullscreen.showListener = value
    }

  /**
   * Checks if the provided ad space is capped.
   *
   * @param adSpace The ad space to check.
   * @return true if the ad space is capped, false otherwise.
   */
  public fun isAdSpaceCapped(adSpace: String): Boolean = fullscreen.isAdSpaceCapped(adSpace)

  /**
   * Indicates whether the ad is ready to be shown.
   *
   * @return true if the ad is ready to be shown, false otherwise.
   */
  public fun isReady(): Boolean = fullscreen.isReady()

  /**
   * Initiate the ad loading process.
   *
   * @param customProperties Custom properties to be used for loading the ad.
   */
  @JvmOverloads
  public fun load(customProperties: CustomProperties = CustomProperties()) {
    fullscreen.load(customProperties)
  }

  /**
   * Shows the loaded ad in the specified activity without specifying an ad space.
   *
   * @param activity The activity where the ad will be shown.
   */
  public fun show(activity: Activity) {
    // A null ad space means the ad is shown without an ad space. The adSpace overload is used when
    // an ad space is needed.
    fullscreen.show(activity, null)
  }

  /**
   * Shows an ad in the specified activity and ad space.
   *
   * @param activity The activity where the ad will be shown.
   * @param adSpace The ad space to be used.
   */
  public fun show(activity: Activity, adSpace: String) {
    fullscreen.show(activity, adSpace)
  }
}
