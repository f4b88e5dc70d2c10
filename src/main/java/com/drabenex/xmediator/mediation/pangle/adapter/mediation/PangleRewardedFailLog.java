/*
 * Builds a lazily formatted failure line for a rewarded adapter: adLabel, a failure kind, then the
 * numeric code and the message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.mediation;

import kotlin.jvm.functions.Function0;

// Builds the log message for a rewarded failure with its code and message; kind selects the failure.
public final class PangleRewardedFailLog implements Function0 {
    /**
     * 0 selects the earned-reward failure text. Every other value selects the load failure text.
     */
    public final int kind;
    public final PangleRewardedAdapter adapter;
    public final int code;
    public final String message;

    @Override
    public final Object invoke() {
        // For example, label "PR", code 5, message "m" and kind 0 give "PR: earned reward fail
        // Code: 5 Message: m". A null message prints as "null".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.adapter.adLabel);
                sb.append(": earned reward fail Code: ");
                sb.append(this.code);
                sb.append(" Message: ");
                sb.append(this.message);
                return sb.toString();
            default:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.adapter.adLabel);
                sb2.append(": load fail Code: ");
                sb2.append(this.code);
                sb2.append(" Message: ");
                sb2.append(this.message);
                return sb2.toString();
        }
    }

    /**
     * The arguments come in the order adapter, code, message, kind, which differs from the field
     * order.
     */
    public PangleRewardedFailLog(PangleRewardedAdapter pangleRewardedAdapter, int code, String message, int kind) {
        this.kind = kind;
        this.adapter = pangleRewardedAdapter;
        this.code = code;
        this.message = message;
    }
}
