/*
 * Captures an AdOpportunityEvent and builds a description of it lazily, using one of two
 * describers chosen by the kind.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent;

import kotlin.jvm.functions.Function0;

public final class AdOpportunityEventFunction implements Function0 {
    /**
     * Kind 0 uses AdOpportunityTracker.describeEvent; any other value uses
     * WaterfallResultProvider.describeEvent.
     */
    public final int kind;
    public final AdOpportunityEvent event;

    public AdOpportunityEventFunction(AdOpportunityEvent event, int kind) {
        this.kind = kind;
        this.event = event;

    }

    // The kind selects which description of the event is built.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdOpportunityTracker.describeEvent(this.event);
            default:
                return WaterfallResultProvider.describeEvent(this.event);
        }
    }
}
