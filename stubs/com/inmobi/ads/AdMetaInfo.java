// Stand-in for the InMobi ad SDK (com.inmobi), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeID;

    AdMetaInfo(String creativeID) { this.creativeID = creativeID; }

    public String getCreativeID() { return creativeID; }
}
