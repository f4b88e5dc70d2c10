/*
 * Defers one call on a held Banner until invoke runs. Kind 0 calls reloadAction, 1 calls
 * stopAutoRefreshTimer, 2 calls resumeAutoRefreshTimer, and any other value calls creationMessage.
 */
package com.drabenex.xmediator.core.api;

import kotlin.jvm.functions.Function0;

public final class BannerDispatcher implements Function0 {
    public final int kind;
    public final Banner banner;

    public BannerDispatcher(Banner banner, int i) {
        this.kind = i;
        this.banner = banner;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Banner banner = this.banner;
        // Each invoke repeats the call; nothing is cached, so invoking twice calls the Banner
        // method twice.
        switch (i) {
            case 0:
                return Banner.reloadAction(banner);
            case 1:
                return Banner.stopAutoRefreshTimer(banner);
            case 2:
                return Banner.resumeAutoRefreshTimer(banner);
            default:
                return Banner.creationMessage(banner);
        }
    }
}
