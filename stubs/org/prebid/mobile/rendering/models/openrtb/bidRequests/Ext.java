// Stand-in for the Prebid Mobile SDK (an ad SDK not rebuilt here; the registry serves none): an OpenRTB ext object (b its fields).
package org.prebid.mobile.rendering.models.openrtb.bidRequests;

import java.util.HashMap;

public class Ext {
    public final HashMap<String, Object> b = new HashMap<>();
}
