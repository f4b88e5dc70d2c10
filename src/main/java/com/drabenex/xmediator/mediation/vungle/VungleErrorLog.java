/*
 * Formats a Vungle error into a log line when invoke is called, using kind to pick the ad format
 * and operation prefix. Kinds 0 to 5 report the error's code and error message. Every other kind
 * reports the error's localized message and message instead.
 */
package com.drabenex.xmediator.mediation.vungle;

import com.vungle.ads.VungleError;

import kotlin.jvm.functions.Function0;

// Builds the log message for a Vungle error; kind selects the failing operation.
public final class VungleErrorLog implements Function0<String> {
    /**
     * Prefix selector: 0 Banner.ShowOnError, 1 Banner.LoadOnError, 2 Interstitial.ShowOnError, 3
     * Interstitial.LoadOnError, 4 Rewarded.LoadOnError, 5 Rewarded.ShowOnError, and any other
     * value gives initVungle.
     */
    public final int kind;
    /**
     * The error is only dereferenced inside invoke, so a null error passes construction and throws
     * a NullPointerException there.
     */
    public final VungleError error;

    @Override
    public final String invoke() {
        // For example, kind 1 with code 3 and error message "x" returns "Banner.LoadOnError: Code
        // 3 - x". Each branch queries the error afresh on every call.
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder("Banner.ShowOnError: Code ");
                sb.append(this.error.getCode());
                sb.append(" - ");
                sb.append(this.error.getErrorMessage());
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder("Banner.LoadOnError: Code ");
                sb2.append(this.error.getCode());
                sb2.append(" - ");
                sb2.append(this.error.getErrorMessage());
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder("Interstitial.ShowOnError: Code ");
                sb3.append(this.error.getCode());
                sb3.append(" - ");
                sb3.append(this.error.getErrorMessage());
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder("Interstitial.LoadOnError: Code ");
                sb4.append(this.error.getCode());
                sb4.append(" - ");
                sb4.append(this.error.getErrorMessage());
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder("Rewarded.LoadOnError: Code ");
                sb5.append(this.error.getCode());
                sb5.append(" - ");
                sb5.append(this.error.getErrorMessage());
                return sb5.toString();
            case 5:
                StringBuilder sb6 = new StringBuilder("Rewarded.ShowOnError: Code ");
                sb6.append(this.error.getCode());
                sb6.append("- ");
                sb6.append(this.error.getErrorMessage());
                return sb6.toString();
            // Catch-all for kinds outside 0 to 5. It takes the localized message and the message
            // rather than the code.
            default:
                StringBuilder sb7 = new StringBuilder("initVungle: ");
                sb7.append(this.error.getLocalizedMessage());
                sb7.append(" - ");
                sb7.append(this.error.getMessage());
                sb7.append(')');
                return sb7.toString();
        }
    }

    /**
     * The arguments come in the order error, kind, which is the reverse of the field order.
     */
    public VungleErrorLog(VungleError vungleError, int kind) {
        this.kind = kind;
        this.error = vungleError;
    }
}
