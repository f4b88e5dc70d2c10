/*
 * Builds short banner state and interaction log lines prefixed with the owner's describe text,
 * built only when invoke runs.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdStateLogMessage implements Function0 {
    public final int kind;
    public final BannerAdapterParams owner;

    public AdStateLogMessage(BannerAdapterParams owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 cover auto retry and autorefresh, 3 and 4 clicks and expansion; any other
        // kind, such as 5 or 9, gives onAdCollapsed.
        switch (this.kind) {
            case 0:
                return owner.describe() + " - disable auto retry";
            case 1:
                return owner.describe() + " - start autorefresh";
            case 2:
                return owner.describe() + " - stop autorefresh";
            case 3:
                return owner.describe() + " onAdClicked";
            case 4:
                return owner.describe() + " onAdExpanded";
            default:
                return owner.describe() + " onAdCollapsed";
        }
    }
}
