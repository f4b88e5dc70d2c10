package com.drabenex.xmediator.core.domain.mediation.adapters

/*
 * Destroy watcher for banner adapters.
 */
internal object BannerDestroyWatcher : DestroyWatcher {
    /**
     * Does nothing with the destroyed object, so banner destroys are not tracked.
     */
    override fun onDestroyed(watchedObject: Any) {
        // no-op implementation
    }
}
