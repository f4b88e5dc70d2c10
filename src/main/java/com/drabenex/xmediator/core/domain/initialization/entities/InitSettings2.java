/*
 * An immutable settings triple in which maxAttempts may be null; equals and hashCode are not
 * overridden, so two instances are equal only if they are the same object.
 */
package com.drabenex.xmediator.core.domain.initialization.entities;

import org.jetbrains.annotations.Nullable;

public final class InitSettings2 {
    public final boolean enabled;
    @Nullable
    public final Integer maxAttempts;
    public final long timeout;

    public InitSettings2(long timeout, boolean enabled, Integer maxAttempts) {
        this.timeout = timeout;
        this.enabled = enabled;
        this.maxAttempts = maxAttempts;
    }
}
