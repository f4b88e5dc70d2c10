/*
 * Listener contract with two notifications, one for start and one for end.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

public interface AdOpportunityCallback {
    void onEnd();

    void onStart();
}
