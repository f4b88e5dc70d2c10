/*
 * Builds a log line for a Chartboost cache (load) failure: the error code's enum name, an arrow,
 * then the attached exception's message. Because it is a Function0, the caller can hold the object
 * and build the string only when it calls invoke(). The variant picks a branch, but all three
 * branches currently produce the same text.
 */
package com.drabenex.xmediator.mediation.chartboost;

import com.chartboost.sdk.events.CacheError;

import kotlin.jvm.functions.Function0;

public final class CacheFailureMessage implements Function0 {
    /**
     * Read only by invoke(); any value other than 0 or 1 takes the default branch.
     */
    public final int variant;
    /**
     * invoke() calls getCode().name() on this error in every branch, so the error and its code
     * must be non-null.
     */
    public final CacheError error;

    public CacheFailureMessage(CacheError cacheError, int i) {
        this.variant = i;
        this.error = cacheError;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                StringBuilder sb = new StringBuilder("onFailedToLoad: with code ");
                CacheError cacheError = this.error;
                sb.append(cacheError.getCode().name());
                sb.append(" -> ");
                // The exception is optional. When it is missing, append receives a null String and
                // writes the literal "null", giving for example "onFailedToLoad: with code <NAME>
                // -> null".
                Throwable exception = cacheError.getException();
                sb.append(exception != null ? exception.getMessage() : null);
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("onFailedToLoad: with code ");
                CacheError cacheError2 = this.error;
                sb2.append(cacheError2.getCode().name());
                sb2.append(" -> ");
                Throwable exception2 = cacheError2.getException();
                sb2.append(exception2 != null ? exception2.getMessage() : null);
                return sb2.toString();
            default:
                StringBuilder sb3 = new StringBuilder("onFailedToLoad: with code ");
                CacheError cacheError3 = this.error;
                sb3.append(cacheError3.getCode().name());
                sb3.append(" -> ");
                Throwable exception3 = cacheError3.getException();
                sb3.append(exception3 != null ? exception3.getMessage() : null);
                return sb3.toString();
        }
    }
}
