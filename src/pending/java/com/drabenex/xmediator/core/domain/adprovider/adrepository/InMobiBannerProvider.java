/*
 * Stores an untyped target, an untyped argument and a boolean, and on `invoke` casts them to the
 * types required by the selected branch. Index 0 treats them as a WaterfallInstanceResult and an
 * AdResultHandler. Index 1 treats them as an InMobiBanner and its PublisherCallbacks. Any other
 * index treats them as an XmlPullParser and a Kl. A mismatch between the index and the stored
 * types surfaces only at `invoke`, as a ClassCastException.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.controllers.PublisherCallbacks;
import com.inmobi.media.Kl;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallInstanceResult;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class InMobiBannerProvider implements Function0 {
    public final int index;
    public final Object target;
    public final boolean flag;
    public final Object argument;

    /**
     * The typed constructor fixes index 1, so the banner and callbacks it stores always match the
     * casts in that branch.
     */
    public InMobiBannerProvider(InMobiBanner banner, PublisherCallbacks callbacks, boolean flag) {
        this.index = 1;
        this.target = banner;
        this.argument = callbacks;
        this.flag = flag;
    }

    /**
     * The general constructor accepts any objects. The caller must pair the index with matching
     * target and argument types, because nothing checks them here.
     */
    public InMobiBannerProvider(Object obj, boolean z, Object obj2, int i) {
        this.index = i;
        this.target = obj;
        this.flag = z;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                boolean isFlagEnabled = this.flag;
                AdResultHandler adResultHandler = (AdResultHandler) this.argument;
                // The target is cast to WaterfallInstanceResult and the argument to
                // AdResultHandler. The flag sits between them in the call.
                return AdResultHandler.handleResultFlagged((WaterfallInstanceResult) this.target, isFlagEnabled, adResultHandler);
            }
            case 1:
                return InMobiBanner.a((InMobiBanner) this.target, (PublisherCallbacks) this.argument, this.flag);
            default: {
                boolean isFlagEnabled = this.flag;
                Kl kl = (Kl) this.argument;
                // This branch is reached by index 2 or any other value besides 0 and 1. The target
                // must be an XmlPullParser and the argument a Kl.
                return Kl.a((XmlPullParser) this.target, isFlagEnabled, kl);
            }
        }
    }
}
