/*
 * Builds log text, on demand, for a caught throwable.
 */
package com.drabenex.xmediator.core.domain.native_;

import kotlin.jvm.functions.Function0;

public final class NativeExceptionMessage implements Function0<String> {
    public final Throwable cause;

    public NativeExceptionMessage(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public final String invoke() {
        StringBuilder sb = new StringBuilder("Native exception caught: ");
        // append(Object) goes through String.valueOf, so a null cause prints "null"; otherwise the
        // throwable's toString supplies its class name and message.
        sb.append(this.cause);
        return sb.toString();
    }
}
