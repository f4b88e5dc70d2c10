/*
 * Wraps a single app open adapter reference in an immutable holder object.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

public final class AdapterHolder {
    public final AppOpenAdapterImpl adapter;

    public AdapterHolder(AppOpenAdapterImpl adapter) {
        this.adapter = adapter;
    }
}
