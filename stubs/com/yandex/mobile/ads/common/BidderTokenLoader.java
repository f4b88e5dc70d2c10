// Stand-in for the Yandex Mobile Ads SDK (com.yandex.mobile.ads; not served by a registry; ad services are not
// rebuilt): only the members the adapters call. Ads fill with a plain view and report load, show, impression,
// click and dismiss.
package com.yandex.mobile.ads.common;

import android.content.Context;
import java.util.UUID;

/** Gives a bidder token for a format once the SDK is initialized. */
public final class BidderTokenLoader {
    private BidderTokenLoader() {}

    public static void loadBidderToken(Context context, BidderTokenRequestConfiguration request, BidderTokenLoadListener listener) {
        if (!MobileAds.initialized) listener.onBidderTokenFailedToLoad("SDK is not initialized");
        else listener.onBidderTokenLoaded(request.getAdType().name().toLowerCase() + "-" + UUID.randomUUID());
    }
}
