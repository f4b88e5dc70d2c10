// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): the bid's
// passthrough rendering settings; b(ext) reads them from an ext object, a(bid, response) merges two.
package org.prebid.mobile.rendering.models.openrtb.bidRequests;

import org.json.JSONObject;

public class MobileSdkPassThrough {
    public JSONObject values;

    public static MobileSdkPassThrough b(JSONObject ext) {
        JSONObject prebid = ext == null ? null : ext.optJSONObject("prebid");
        JSONObject passThrough = prebid == null ? null : prebid.optJSONObject("passthrough");
        if (passThrough == null) return null;
        MobileSdkPassThrough result = new MobileSdkPassThrough();
        result.values = passThrough;
        return result;
    }

    public static MobileSdkPassThrough a(MobileSdkPassThrough fromBid, MobileSdkPassThrough fromResponse) {
        return fromBid != null ? fromBid : fromResponse;
    }
}
