package com.drabenex.xmediator.mediation.prebid_mobile

import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.api.rendering.DisplayViewListener

/** A display view's listener that overrides only the events it needs. */
internal abstract class AdListener : DisplayViewListener {
    override fun onAdLoaded() {}
    override fun onAdDisplayed() {}
    override fun onAdFailed(exception: AdException) {}
    override fun onAdClicked() {}
    override fun onAdClosed() {}
}
