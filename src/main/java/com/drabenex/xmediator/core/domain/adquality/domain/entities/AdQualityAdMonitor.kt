package com.drabenex.xmediator.core.domain.adquality.domain.entities

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** Which mediation SDK loaded the ad that an ad-quality service watches. */
enum class AdQualityMediation { ADMANAGER, ADMOB, MAX }

/** The ad an adapter hands to the ad-quality service: the network's ad object (if any) and its unit. */
data class AdQualityAdInfo(
    val ad: Any?,
    val adUnitId: String?,
    val adType: AdType,
    val mediation: AdQualityMediation
)

/** Told when the ad-quality service blocks a loaded ad. */
interface AdQualityAdMonitorListener {
    fun onAdBlocked(ad: AdQualityAdInfo)
}

/**
 * Watches one ad: [start] returns the listener the network must report to (a service may wrap
 * [adListener]), [adToShow] is a replacement ad the service picked, if any, and [canShow] is false
 * once the ad is blocked.
 */
interface AdQualityAdMonitor {
    val adToShow: Any?
    fun start(adListener: Any, revenueListener: Any?): Any
    fun canShow(): Boolean
}

/** The monitor of a service that checks nothing: the ad's own listener, no replacement, never blocked. */
class AdQualityAdMonitorImpl : AdQualityAdMonitor {
    override val adToShow: Any? = null
    override fun start(adListener: Any, revenueListener: Any?): Any = adListener
    override fun canShow(): Boolean = true
}
