/*
 * Usable wherever an AdOpportunityCallback is required but no reaction to start or end is wanted;
 * it holds no state, so one instance can be shared.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

// Callback that ignores both notifications.
public final class NoOpAdOpportunityCallback implements AdOpportunityCallback {
    @Override
    public final void onEnd() {
    }

    @Override
    public final void onStart() {
    }
}
