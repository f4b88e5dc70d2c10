package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

/** A loaded fullscreen ad; show events go to [showListener]. */
interface Showable {
    var showListener: AdapterShowListener?
    fun isReady(): Boolean
    fun show(activity: Activity)
}

/** A fullscreen ad that the network shows for a named ad space. */
interface ShowableFromAdSpace : Showable {
    fun show(activity: Activity, adSpace: String)
}
