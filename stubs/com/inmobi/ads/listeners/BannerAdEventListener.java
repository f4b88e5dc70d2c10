// Stand-in for the InMobi ad SDK (com.inmobi), an ad service that is not rebuilt: only the members
// the adapters call. Ads fill with a plain view and report load, show, impression, click and dismiss.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import java.util.Map;

public abstract class BannerAdEventListener {
    public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {}

    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {}

    public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {}

    public void onAdImpression(InMobiBanner ad) {}
}
