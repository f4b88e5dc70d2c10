package com.drabenex.xmediator.core.domain.mediation.adapters

/** Told of each adapter that is destroyed. */
internal interface DestroyWatcher {
    fun onDestroyed(watchedObject: Any)
}
