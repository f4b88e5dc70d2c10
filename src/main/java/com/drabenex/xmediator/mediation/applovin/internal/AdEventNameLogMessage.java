/*
 * Builds, when invoke runs, one of seven fixed event phrases for the native adapter, passed
 * through the owner's buildLogMessage.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdEventNameLogMessage implements Function0 {
    public final int kind;
    public final ApplovinNativeAdapter owner;

    public AdEventNameLogMessage(ApplovinNativeAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind picks the phrase; any value outside 0 to 5, such as 6 or -1, falls to the default
        // and yields Clicked.
        switch (this.kind) {
            case 0:
                return owner.buildLogMessage("Destroy");
            case 1:
                return owner.buildLogMessage("Load");
            case 2:
                return owner.buildLogMessage("Disabling auto retry");
            case 3:
                return owner.buildLogMessage("Render");
            case 4:
                return owner.buildLogMessage("Native Ad is null");
            case 5:
                return owner.buildLogMessage("Expired");
            default:
                return owner.buildLogMessage("Clicked");
        }
    }
}
