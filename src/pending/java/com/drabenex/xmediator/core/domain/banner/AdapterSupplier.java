/*
 * Defers one of two messages from a BannerShowListener to invoke time by calling an instance
 * method on the stored owner.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.jvm.functions.Function0;

public final class AdapterSupplier implements Function0 {
    public final int index;
    public final BannerShowListener owner;

    public AdapterSupplier(BannerShowListener bannerShowListener, int i) {
        this.index = i;
        this.owner = bannerShowListener;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 gives clickedMessage and any other index gives networkImpressionMessage; a null
        // owner throws NullPointerException, but only when invoke runs.
        switch (this.index) {
            case 0:
                return this.owner.clickedMessage();
            default:
                return this.owner.networkImpressionMessage();
        }
    }
}
