/*
 * Turns a banner adapter plus an integer kind into one log line, formatted only when invoke is
 * called. The line is the adapter's logPrefix, a colon and a space, then the event name chosen by
 * kind.
 */
package com.drabenex.xmediator.mediation.tappx.mediation;

import kotlin.jvm.functions.Function0;

// Builds the log message for a banner adapter event; kind selects the event.
public final class TappxBannerEventLog implements Function0 {
    /**
     * Event selector: 0 load, 1 onDestroy, 2 onBannerExpanded, 3 onLoad, 4 onClicked, and any
     * other value gives onBannerCollapsed. Kinds 0 and 3 are distinct texts, "load" and "onLoad".
     */
    public final int kind;
    public final TappxBannerAdapter adapter;

    @Override
    public final Object invoke() {
        // logPrefix is read at call time. For example, kind 4 with prefix "TB" returns "TB:
        // onClicked", and a null prefix prints as "null".
        switch (this.kind) {
            case 0:
                StringBuilder sb = new StringBuilder();
                sb.append(this.adapter.logPrefix);
                sb.append(": load");
                return sb.toString();
            case 1:
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.adapter.logPrefix);
                sb2.append(": onDestroy");
                return sb2.toString();
            case 2:
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.adapter.logPrefix);
                sb3.append(": onBannerExpanded");
                return sb3.toString();
            case 3:
                StringBuilder sb4 = new StringBuilder();
                sb4.append(this.adapter.logPrefix);
                sb4.append(": onLoad");
                return sb4.toString();
            case 4:
                StringBuilder sb5 = new StringBuilder();
                sb5.append(this.adapter.logPrefix);
                sb5.append(": onClicked");
                return sb5.toString();
            default:
                StringBuilder sb6 = new StringBuilder();
                sb6.append(this.adapter.logPrefix);
                sb6.append(": onBannerCollapsed");
                return sb6.toString();
        }
    }

    /**
     * The adapter is not checked, so a null adapter throws only when invoke runs.
     */
    public TappxBannerEventLog(TappxBannerAdapter tappxBannerAdapter, int kind) {
        this.kind = kind;
        this.adapter = tappxBannerAdapter;
    }
}
