/*
 * Supplies one of two error messages lazily. Which constructor is called decides the kind, so the
 * order of the String and the Throwable arguments alone picks the text.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.mediation.applovin.internal.AppLovinAdInspector;

import kotlin.jvm.functions.Function0;

public final class ConsentDecodeErrorSupplier implements Function0 {
    public final int kind;
    public final Throwable error;
    public final String text;

    /**
     * The order (text, error) sets kind 1, the inject-failure message built in invoke's default
     * branch.
     */
    public ConsentDecodeErrorSupplier(String str, Throwable th) {
        this.kind = 1;
        this.text = str;
        this.error = th;
    }

    /**
     * The order (error, text) sets kind 0, the TCF decoding message.
     */
    public ConsentDecodeErrorSupplier(Throwable th, String str) {
        this.kind = 0;
        this.error = th;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        String str = this.text;
        Throwable th = this.error;
        switch (i) {
            case 0:
                // A null getMessage prints as "null", but a null error throws NullPointerException
                // here.
                return "Error decoding TCF consent with error " + th.getMessage() + " and consent " + str;
            default:
                AppLovinAdInspector companion = AppLovinAdInspector.INSTANCE;
                // Hands the error and a builder that already holds the text plus " - Failed to
                // inject: " to l, and returns its result.
                return androidx.datastore.preferences.protobuf.a_2.l(th,
                        new StringBuilder().append(str).append(" - Failed to inject: "));
        }
    }
}
