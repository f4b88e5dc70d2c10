/*
 * Wraps a StrictMode violation in a no-argument function that builds a log message for it only
 * when invoked, choosing one of two builders by an integer kind.
 */
package com.drabenex.xmediator.core.domain.strictmode;

import android.os.strictmode.Violation;

import kotlin.jvm.functions.Function0;

public final class StrictModeViolationFunction implements Function0 {
    /**
     * Kind 0 selects vmViolationMessage; any other value, including negatives, falls through to
     * threadViolationMessage, so no kind ever fails.
     */
    public final int kind;
    public final Violation violation;

    public StrictModeViolationFunction(Violation violation, int kind) {
        this.kind = kind;
        this.violation = violation;

    }

    // The kind selects which violation message is built.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return StrictModeConfig.vmViolationMessage(this.violation);
            default:
                return StrictModeConfig.threadViolationMessage(this.violation);
        }
    }
}
