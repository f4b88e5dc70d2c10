// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): what a display
// view tells its owner.
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.api.exceptions.AdException;

public interface DisplayViewListener {
    void onAdLoaded();
    void onAdDisplayed();
    void onAdFailed(AdException exception);
    void onAdClicked();
    void onAdClosed();
}
