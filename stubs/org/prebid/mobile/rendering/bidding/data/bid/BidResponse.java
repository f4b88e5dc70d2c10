// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): a bid response under
// the shrinker-made fields the adapter fills (a id, b seat bids, c ext, d parse error, e ad unit, f
// creation time, g passthrough); a() is the winning bid.
package org.prebid.mobile.rendering.bidding.data.bid;

import java.util.ArrayList;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.models.openrtb.bidRequests.Ext;
import org.prebid.mobile.rendering.models.openrtb.bidRequests.MobileSdkPassThrough;

public class BidResponse {
    public String a;
    public ArrayList<Seatbid> b = new ArrayList<>();
    public Ext c;
    public boolean d;
    public AdUnitConfiguration e;
    public long f;
    public MobileSdkPassThrough g;

    public String getId() {
        return a;
    }

    public Bid a() {
        for (Seatbid seatbid : b) if (!seatbid.bids.isEmpty()) return seatbid.bids.get(0);
        return null;
    }
}
