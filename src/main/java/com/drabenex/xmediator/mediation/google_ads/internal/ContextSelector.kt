/*
 * Chooses the context for an ad load: the Activity when useActivity is set and the Activity still
 * exists, otherwise the Application.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import java.lang.ref.WeakReference

internal fun AdLoadParams.selectContext(
    activityWeakReference: WeakReference<Activity>,
    applicationContext: Application
): ContextWrapper = if (useActivity) {
    activityWeakReference.get() ?: applicationContext
} else {
    applicationContext
}
