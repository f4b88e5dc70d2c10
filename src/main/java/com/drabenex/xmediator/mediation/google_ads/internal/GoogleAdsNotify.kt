/*
 * Each helper forwards to the notify extension of the same name on its first argument, passing the
 * remaining arguments in the same order and adding nothing of its own. Logging and listener calls
 * therefore happen inside those extensions. notifyLoaded takes a null eCPM when none was read, as
 * the app-open load callback passes when the instance does not ask for one.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.adapters.Showable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.ResponseInfo

// The notify helpers in the form the app-open, banner and native adapters call them: the ad first.

internal fun notifyLoaded(ad: Loadable, info: ResponseInfo?, logger: AdapterLogger, ecpm: Float?) = ad.notifyLoaded(info, logger, ecpm)

internal fun notifyFailedToLoad(ad: Loadable, error: AdapterLoadError, logger: AdapterLogger) = ad.notifyFailedToLoad(error, logger)

internal fun notifyShowed(ad: Showable, logger: AdapterLogger) = ad.notifyShowed(logger)

internal fun notifyDismissed(ad: Showable, logger: AdapterLogger) = ad.notifyDismissed(logger)

internal fun notifyClicked(ad: Showable, logger: AdapterLogger) = ad.notifyClicked(logger)

internal fun notifyFailedToShow(ad: Showable, error: AdapterShowError, logger: AdapterLogger) = ad.notifyFailedToShow(error, logger)

/**
 * legacyMode is passed through unchanged; how an impression is counted is decided by the
 * extension, not here.
 */
internal fun notifyNetworkImpression(ad: Showable, logger: AdapterLogger, legacyMode: Boolean) = ad.notifyNetworkImpression(logger, legacyMode)

/**
 * Takes the adapter's ExpirationHolder, which keeps the listener set through update, rather than a
 * listener itself.
 */
internal fun notifyExpired(ad: Expirable, holder: ExpirationHolder, info: AdapterExpirationInfo) = ad.notifyExpired(holder, info)

/** A callback that had no listener to go to. */
internal fun logMissingListener(logger: AdapterLogger, methodName: String) = logger.logEvent(methodName)
