/*
 * Builds the banner onLoaded or onDestroy log line from the zone id stored in the owner's load
 * parameters.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class BannerZoneLogMessage implements Function0 {
    public final int kind;
    public final AppLovinBannerAdapter owner;

    public BannerZoneLogMessage(AppLovinBannerAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 gives onLoaded and any other kind gives onDestroy; both read owner.loadParams
        // when invoke runs, so the zone id is the one present at that moment.
        switch (this.kind) {
            case 0:
                AppLovinBannerAdapter owner = this.owner;
                owner.getClass();
                return "Banner onLoaded zoneId: " + owner.loadParams.zoneId;
            default:
                AppLovinBannerAdapter owner2 = this.owner;
                owner2.getClass();
                return "Banner onDestroy zoneId: " + owner2.loadParams.zoneId;
        }
    }
}
