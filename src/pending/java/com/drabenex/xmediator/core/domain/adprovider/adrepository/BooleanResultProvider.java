/*
 * Holds a cache observer, a nullable Boolean flag and an AdResultHandler, and passes all three to
 * one of two static AdResultHandler methods when invoked. Index 0 selects `handleFlaggedOnce`;
 * every other index selects `handleFlagged`.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import kotlin.jvm.functions.Function0;

public final class BooleanResultProvider implements Function0 {
    public final int index;
    public final AdCache.AdCacheObserver cacheObserver;
    /**
     * The flag is a boxed Boolean, so it may be null. It is passed on as is, and any null handling
     * is left to AdResultHandler.
     */
    public final Boolean flag;
    public final AdResultHandler handler;

    public BooleanResultProvider(AdCache.AdCacheObserver adCacheObserver, Boolean bool, AdResultHandler adResultHandler, int i) {
        this.index = i;
        this.cacheObserver = adCacheObserver;
        this.flag = bool;
        this.handler = adResultHandler;
    }

    @Override
    public final Object invoke() {
        // Both branches pass the same three values in the same order (observer, flag, handler).
        // They differ only in which handler method is called.
        switch (this.index) {
            case 0: {
                Boolean isFlagEnabled = this.flag;
                AdResultHandler adResultHandler = this.handler;
                return AdResultHandler.handleFlaggedOnce(this.cacheObserver, isFlagEnabled, adResultHandler);
            }
            default: {
                Boolean isFlagEnabled = this.flag;
                AdResultHandler adResultHandler = this.handler;
                return AdResultHandler.handleFlagged(this.cacheObserver, isFlagEnabled, adResultHandler);
            }
        }
    }
}
