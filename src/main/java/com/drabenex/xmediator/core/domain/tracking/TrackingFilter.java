/*
 * Predicate contract that decides whether a given ad event type is accepted.
 */
package com.drabenex.xmediator.core.domain.tracking;

import org.jetbrains.annotations.NotNull;

public interface TrackingFilter {
    boolean matches(@NotNull AdEventType eventType);
}
