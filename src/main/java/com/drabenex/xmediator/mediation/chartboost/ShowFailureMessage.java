/*
 * Builds a log line for a Chartboost show failure: the error code's enum name, an arrow, then the
 * attached exception's message. As a Function0, the text is assembled only when invoke() is
 * called. The variant selects a branch, and all three branches format the error the same way.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.events.ShowError;

import kotlin.jvm.functions.Function0;

public final class ShowFailureMessage implements Function0 {
    /**
     * Any value other than 0 or 1 falls through to the default branch.
     */
    public final int variant;
    /**
     * Every branch dereferences this error and its code, so neither may be null.
     */
    public final ShowError error;

    public ShowFailureMessage(ShowError showError, int i) {
        this.variant = i;
        this.error = showError;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                StringBuilder sb = new StringBuilder("onFailedToShow: with code ");
                ShowError showError = this.error;
                sb.append(showError.getCode().name());
                sb.append(" -> ");
                // When there is no exception, append(null) writes "null", so the result looks like
                // "onFailedToShow: with code <NAME> -> null".
                Throwable exception = showError.getException();
                sb.append(exception != null ? exception.getMessage() : null);
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("onFailedToShow: with code ");
                ShowError showError2 = this.error;
                sb2.append(showError2.getCode().name());
                sb2.append(" -> ");
                Throwable exception2 = showError2.getException();
                sb2.append(exception2 != null ? exception2.getMessage() : null);
                return sb2.toString();
            default:
                StringBuilder sb3 = new StringBuilder("onFailedToShow: with code ");
                ShowError showError3 = this.error;
                sb3.append(showError3.getCode().name());
                sb3.append(" -> ");
                Throwable exception3 = showError3.getException();
                sb3.append(exception3 != null ? exception3.getMessage() : null);
                return sb3.toString();
        }
    }
}
