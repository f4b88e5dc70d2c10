/*
 * Builds a log line lazily from a message and an integer code. The kind stored at construction
 * picks the template, and two kinds defer to PurchaseNotifierRepository or
 * ErrorResponseInterceptor. The second constructor always yields kind 0.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchaseNotifierRepository;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.ErrorResponseInterceptor;

import kotlin.jvm.functions.Function0;

public final class LogMessageSupplier implements Function0<Object> {
    /**
     * Kinds 3 and 4 produce the same text, as do 5, 6 and any other value outside 0 to 4.
     */
    public final int kind;
    public final int code;
    public final String message;

    /**
     * The argument order is code, message, kind: the first int is the code and the last int is the
     * kind.
     */
    public LogMessageSupplier(int i, String str, int i2) {
        this.kind = i2;
        this.message = str;
        this.code = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String message = this.message;
        int i2 = this.code;
        switch (i) {
            case 0:
                // Example: message "volume" and code 3 give "Key Changed: volume with value: 3".
                return "Key Changed: " + message + " with value: " + i2;
            case 1:
                return PurchaseNotifierRepository.errorMessage(i2, message);
            case 2:
                return ErrorResponseInterceptor.errorMessage(i2, message);
            // Example: code 2 and message "timeout" give "Initialization: error 2 msg timeout".
            case 3:
                return "Initialization: error " + i2 + " msg " + message;
            case 4:
                return "Initialization: error " + i2 + " msg " + message;
            // Example: code 5 and message "no fill" give "Interstitial: load fail Code: 5 Message:
            // no fill".
            case 5:
                return "Interstitial: load fail Code: " + i2 + " Message: " + message;
            case 6:
                return "Interstitial: load fail Code: " + i2 + " Message: " + message;
            default:
                return "Interstitial: load fail Code: " + i2 + " Message: " + message;
        }
    }

    /**
     * A shorthand for kind 0 that takes the message first and the code second.
     */
    public LogMessageSupplier(String str, int i) {
        this.kind = 0;
        this.message = str;
        this.code = i;
    }
}
