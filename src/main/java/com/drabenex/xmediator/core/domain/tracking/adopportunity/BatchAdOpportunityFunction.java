/*
 * Defers building a message about a batch event item until the function is invoked, choosing
 * between formatters from two different classes.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventItem;
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierServiceDefault;

import kotlin.jvm.functions.Function0;

public final class BatchAdOpportunityFunction implements Function0 {
    /**
     * Kind 0 uses AdOpportunityTracker.describeBatch; any other value, including negatives, uses
     * BatchNotifierServiceDefault.appendingEventMessage for the same batch item.
     */
    public final int kind;
    public final BatchEventItem batch;

    public BatchAdOpportunityFunction(BatchEventItem batchEventItem, int kind) {
        this.kind = kind;
        this.batch = batchEventItem;

    }

    // The kind selects which description of the batch item is built.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AdOpportunityTracker.describeBatch(this.batch);
            default:
                return BatchNotifierServiceDefault.appendingEventMessage(this.batch);
        }
    }
}
