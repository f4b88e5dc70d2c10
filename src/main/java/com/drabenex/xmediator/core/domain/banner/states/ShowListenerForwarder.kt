/*
 * Acts as the wrapped adapter's show listener. It turns every AdapterShowListener callback into
 * the matching BannerShowEvent and passes it, with its owner, to
 * EventBufferingBannerAdapter.dispatchEvent, which delivers or buffers it.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

internal class ShowListenerForwarder(private val owner: EventBufferingBannerAdapter) :
    AdapterShowListener {
    override fun onClicked() {
        EventBufferingBannerAdapter.dispatchEvent(
            owner,
            BannerShowEvent.ClickedEvent
        )
    }

    override fun onDismissed() {
        EventBufferingBannerAdapter.dispatchEvent(
            owner,
            BannerShowEvent.DismissedEvent
        )
    }

    override fun onFailedToShow(adapterShowError: AdapterShowError) {
        EventBufferingBannerAdapter.dispatchEvent(
            owner,
            BannerShowEvent.FailedToShowEvent(adapterShowError)
        )
    }

    /**
     * The no-argument impression becomes an event with null info, which ShowEventDispatcher turns
     * back into the no-argument call. Each overload therefore reaches the final listener as the
     * same overload.
     */
    override fun onNetworkImpression() {
        EventBufferingBannerAdapter.dispatchEvent(
            owner,
            BannerShowEvent.NetworkImpressionEvent(null)
        )
    }

    override fun onShowed() {
        EventBufferingBannerAdapter.dispatchEvent(
            owner,
            BannerShowEvent.ShowedEvent
        )
    }

    override fun onNetworkImpression(info: AdapterImpressionInfo) {
        EventBufferingBannerAdapter.dispatchEvent(
            owner,
            BannerShowEvent.NetworkImpressionEvent(info)
        )
    }
}
