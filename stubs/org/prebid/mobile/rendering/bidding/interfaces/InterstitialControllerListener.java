// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): an interstitial
// controller's events (b displayed, d closed).
package org.prebid.mobile.rendering.bidding.interfaces;

import org.prebid.mobile.api.exceptions.AdException;

public interface InterstitialControllerListener {
    void onInterstitialReadyForDisplay();
    void b();
    void onInterstitialFailedToLoad(AdException exception);
    void d();
    void onInterstitialClicked();
}
