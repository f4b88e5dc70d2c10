/*
 * Builds log lines about adapter setup from the init parameters: disabled adapters, disabled B2B
 * ad units, or the ad units being initialized.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.applovin.InitParams;

import kotlin.jvm.functions.Function0;

public final class AdapterConfigLogMessage implements Function0 {
    public final int kind;
    public final InitParams adapter;

    public AdapterConfigLogMessage(InitParams adapter, int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        InitParams adapter = this.adapter;
        // Kind 0 prints the params object's own string form followed by the literal text
        // .adaptersDisabled; kind 1 uses the b2bAdUnits field, and any other kind the adUnits
        // field.
        switch (this.kind) {
            case 0:
                AppLovinConfig config = AppLovinConfig.INSTANCE;
                return "disabling adapters: " + adapter + ".adaptersDisabled";
            case 1:
                ApplovinInitializer initializer = ApplovinInitializer.INSTANCE;
                return "Disabling B2B ad units: " + adapter.b2bAdUnits;
            default:
                ApplovinInitializer initializer2 = ApplovinInitializer.INSTANCE;
                return "Init ad units: " + adapter.adUnits;
        }
    }
}
