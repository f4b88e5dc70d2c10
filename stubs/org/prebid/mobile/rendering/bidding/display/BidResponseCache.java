// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): bid responses kept for
// the screen that shows them.
package org.prebid.mobile.rendering.bidding.display;

import java.util.HashMap;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public final class BidResponseCache {
    private static final BidResponseCache INSTANCE = new BidResponseCache();
    private final HashMap<String, BidResponse> responses = new HashMap<>();

    public static BidResponseCache getInstance() {
        return INSTANCE;
    }

    public synchronized void putBidResponse(String id, BidResponse response) {
        responses.put(id, response);
    }

    public synchronized BidResponse popBidResponse(String id) {
        return responses.remove(id);
    }
}
