package com.drabenex.xmediator.core.domain.banner.states

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError

/**
 * A sealed class representing the events that can occur during an ad's show session in the banner adapter.
 */
internal sealed class BannerShowEvent {

    /**
     * Represents an event indicating that an impression from a network adapter has been received.
     *
     * @property impressionInfo An optional [AdapterImpressionInfo] object with details about the impression.
     *                          It may be `null` if no additional information is available.
     */
    class NetworkImpressionEvent(val impressionInfo: AdapterImpressionInfo?) :
        BannerShowEvent()

    /**
     * Represents an event where the ad failed to show.
     *
     * @property adapterShowError An instance of [AdapterShowError] that describes the reason for the failure to show the ad.
     */
    data class FailedToShowEvent(
        val adapterShowError: AdapterShowError
    ) : BannerShowEvent() {
        /**
         * Replaces the data-class default name with the shorter "FailedToShow" prefix in logs.
         */
        override fun toString(): String = "FailedToShow(adapterShowError=$adapterShowError)"
    }

    /**
     * Represents an event where the ad was shown.
     */
    object ShowedEvent : BannerShowEvent()

    /**
     * Represents an event where the ad was clicked.
     */
    object ClickedEvent : BannerShowEvent()

    /**
     * Represents an event where the ad was dismissed.
     */
    object DismissedEvent : BannerShowEvent()
}
