/*
 * Contract for a tracker that is started, reports whether it is running, and delivers an
 * ImpressionResult to subscribed listeners; reset does nothing unless overridden.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ImpressionTracker2 {
    boolean isTracking();

    void start();
    default void reset() {}
    void subscribe(@NotNull Function1<? super ImpressionResult, Unit> listener);
}
