// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): a seat's bids; a(json) reads one.
package org.prebid.mobile.rendering.bidding.data.bid;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class Seatbid {
    public final ArrayList<Bid> bids = new ArrayList<>();

    public static Seatbid a(JSONObject json) {
        Seatbid seatbid = new Seatbid();
        JSONArray array = json == null ? null : json.optJSONArray("bid");
        for (int i = 0; array != null && i < array.length(); i++) seatbid.bids.add(Bid.a(array.optJSONObject(i)));
        return seatbid;
    }
}
