// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): one bid (b its markup, g its passthrough).
package org.prebid.mobile.rendering.bidding.data.bid;

import org.json.JSONObject;
import org.prebid.mobile.rendering.models.openrtb.bidRequests.MobileSdkPassThrough;

public class Bid {
    public String b;
    public int w;
    public int h;
    public MobileSdkPassThrough g;

    public static Bid a(JSONObject json) {
        Bid bid = new Bid();
        bid.b = json.optString("adm");
        bid.w = json.optInt("w");
        bid.h = json.optInt("h");
        bid.g = MobileSdkPassThrough.b(json.optJSONObject("ext"));
        return bid;
    }
}
