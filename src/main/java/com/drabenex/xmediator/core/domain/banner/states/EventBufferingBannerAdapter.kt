/*
 * Wraps a BannerAdapter so that show events reach whichever show listener is set, and are held
 * while none is set. Loading, the view, the load listener and impression awareness pass straight
 * through to the wrapped adapter. On construction, the wrapped adapter's show listener becomes a
 * ShowListenerForwarder. The forwarder turns each callback into a BannerShowEvent and hands it to
 * dispatchEvent. That call either dispatches the event at once or appends it to pendingEvents, and
 * the showListener setter replays and clears that buffer.
 */
package com.drabenex.xmediator.core.domain.banner.states

import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.BannerDestroyWatcher
import com.drabenex.xmediator.core.domain.mediation.adapters.DestroyWatcher

internal class EventBufferingBannerAdapter(private val bannerAdapter: BannerAdapter) : BannerAdapter {
    private val leakDetector: DestroyWatcher = BannerDestroyWatcher
    private val pendingEvents = arrayListOf<BannerShowEvent>()

    init {
        bannerAdapter.showListener = ShowListenerForwarder(this)
    }

    /**
     * The wrapped adapter is reported to the destroy watcher before it is destroyed, and only then
     * is the forwarder detached from it.
     */
    override fun destroy() {
        leakDetector.onDestroyed(bannerAdapter)
        bannerAdapter.destroy()
        bannerAdapter.showListener = null
    }

    override fun load() = bannerAdapter.load()

    override var loadListener: LoadableListener?
        get() = bannerAdapter.loadListener
        set(listener) {
            bannerAdapter.loadListener = listener
        }

    override var view: View?
        get() = bannerAdapter.view
        set(value) {
            bannerAdapter.view = value
        }

    override var networkImpressionAware: Boolean
        get() = bannerAdapter.networkImpressionAware
        set(value) {
            bannerAdapter.networkImpressionAware = value
        }

    // Replays the buffered events to the new listener before storing it.
    override var showListener: AdapterShowListener? = null
        set(value) {
            // The buffer is copied and cleared before the replay, and the new value is stored only
            // after it. Example: two events buffered with no listener, then listener L is set:
            // both replay to L in order and the buffer is empty. Setting null instead clears the
            // buffer without delivering anything.
            val oldPendingForwardingEvents = pendingEvents.toList()
            pendingEvents.clear()
            oldPendingForwardingEvents.forEach { event ->
                value?.let { ShowEventDispatcher.dispatch(it, event) }
            }
            field = value
        }

    companion object {
        /**
         * Events are buffered only while no listener is set, so the next listener gets the events
         * that were not delivered.
         */
        fun dispatchEvent(owner: EventBufferingBannerAdapter, event: BannerShowEvent) {
            val listener = owner.showListener
            if (listener != null) {
                ShowEventDispatcher.dispatch(listener, event)
            } else {
                owner.pendingEvents.add(event)
            }
        }
    }
}
