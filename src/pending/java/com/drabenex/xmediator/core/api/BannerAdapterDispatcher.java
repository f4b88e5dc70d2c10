/*
 * Defers one of two messages about a BannerAdapter, chosen by kind.
 */
package com.drabenex.xmediator.core.api;

import com.drabenex.xmediator.core.domain.banner.BannerAdapter;

import kotlin.jvm.functions.Function0;

public final class BannerAdapterDispatcher implements Function0 {
    public final int kind;
    public final BannerAdapter adapter;

    public BannerAdapterDispatcher(BannerAdapter bannerAdapter, int i) {
        this.kind = i;
        this.adapter = bannerAdapter;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects adapterNotBannerMessage; any other value, negatives included, selects the
        // log variant.
        if (this.kind != 0) {
            return Banner.adapterNotBannerLogMessage(this.adapter);
        }
        return Banner.adapterNotBannerMessage(this.adapter);
    }
}
