/*
 * Maps each BannerShowEvent to the matching AdapterShowListener callback, for both live and
 * replayed events.
 */
package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener

internal object ShowEventDispatcher {
    /**
     * An impression with info calls onNetworkImpression(info), and null info calls the no-argument
     * overload.
     */
    fun dispatch(listener: AdapterShowListener, event: BannerShowEvent) = when (event) {
        is BannerShowEvent.ClickedEvent -> listener.onClicked()
        is BannerShowEvent.DismissedEvent -> listener.onDismissed()
        is BannerShowEvent.FailedToShowEvent -> listener.onFailedToShow(event.adapterShowError)
        is BannerShowEvent.NetworkImpressionEvent ->
            event.impressionInfo?.let(listener::onNetworkImpression)
                ?: listener.onNetworkImpression()
        BannerShowEvent.ShowedEvent -> listener.onShowed()
    }
}
