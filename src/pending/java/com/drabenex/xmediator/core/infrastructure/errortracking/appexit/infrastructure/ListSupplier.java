/*
 * Wraps a captured list in a Kotlin Function0. Depending on classId, invoke either builds a log
 * message from the list or returns the classifier of the list's first element.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure;

import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter.IntegrationReportAdapter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class ListSupplier implements Function0 {
    public final int classId;
    public final List captured;

    public ListSupplier(
            List obj,
            int id)
    {
        this.classId = id;
        this.captured = obj;
    }

    @Override
    public final Object invoke()
    {
        switch (this.classId) {
            // Ids 0 to 2 pass the whole list to a static message builder.
            case 0:
                return AndroidAppExitRepository.foundExitsMessage(captured);
            case 1:
                return ABTestAdapter.updateDataLogMessage(captured);
            case 2:
                return IntegrationReportAdapter.buildUpdateLogMessage(captured);
            // Id 3 and every unmatched id read element 0 as a KType. An empty list throws
            // IndexOutOfBoundsException, and a non-KType element throws ClassCastException.
            case 3:
                return ((KType)(this.captured.get(0))).getClassifier();
            default:
                return ((KType)(this.captured.get(0))).getClassifier();
        }
    }
}
