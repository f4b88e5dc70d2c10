/*
 * Supplies one text field of an AppLovinAdInspector.AdInfo2 on demand. Variant 0 returns its html
 * field and any other value returns its json field. The field is read when invoke() runs, not when
 * the supplier is constructed.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class AdInfoFieldSupplier implements Function0 {
    public final int variant;
    /**
     * Held by reference; invoke() returns whatever html or json this object holds at call time.
     */
    public final AppLovinAdInspector.AdInfo2 adInfo;

    public AdInfoFieldSupplier(AppLovinAdInspector.AdInfo2 adInfo2, int i) {
        this.variant = i;
        this.adInfo = adInfo2;
    }

    @Override
    public final Object invoke() {
        AppLovinAdInspector.AdInfo2 adInfo2 = this.adInfo;
        switch (this.variant) {
            case 0:
                AppLovinAdInspector.LifecycleCallbacks lifecycleCallbacks = AppLovinAdInspector.lifecycleCallbacks;
                return adInfo2.html;
            default:
                AppLovinAdInspector.LifecycleCallbacks lifecycleCallbacks2 = AppLovinAdInspector.lifecycleCallbacks;
                return adInfo2.json;
        }
    }
}
