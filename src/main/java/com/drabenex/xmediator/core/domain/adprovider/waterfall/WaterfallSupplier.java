/*
 * Defers building a log message for a WaterfallInstanceResolver until invoke runs, passing the
 * resolver and the nested message supplier to a static formatter chosen by index.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall;

import kotlin.jvm.functions.Function0;

public final class WaterfallSupplier implements Function0 {
    public final int index;
    public final WaterfallInstanceResolver source;
    public final Function0 action;

    public WaterfallSupplier(WaterfallInstanceResolver waterfallInstanceResolver, Function0 function0, int i) {
        this.index = i;
        this.source = waterfallInstanceResolver;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 gives logMessage and any other index gives prefixedLogMessage.
        switch (this.index) {
            case 0:
                return WaterfallInstanceResolver.logMessage(this.source, this.action);
            default:
                return WaterfallInstanceResolver.prefixedLogMessage(this.source, this.action);
        }
    }
}
