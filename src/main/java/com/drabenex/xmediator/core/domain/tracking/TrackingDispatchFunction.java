package com.drabenex.xmediator.core.domain.tracking;

import kotlin.time.Duration;

import kotlin.jvm.functions.Function1;

/**
 * Takes a Duration; kind 0 records the last activity time, any other kind updates the
 * install time on the owner.
 */
public final class TrackingDispatchFunction implements Function1 {
    public final int kind;
    public final GlobalStatService owner;

    public TrackingDispatchFunction(GlobalStatService globalStatService, int kind) {
        this.kind = kind;
        this.owner = globalStatService;

    }

    // The kind selects which stat is updated with the received value.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object durationConverter) {
        switch (this.kind) {
            case 0:
                // An argument that is not a DurationConverter throws ClassCastException here.
                return LastActivityRecorder.storeLastActivityTime(this.owner, (Duration) durationConverter);
            default:
                return GlobalStatService.updateInstallTime(this.owner, (Duration) durationConverter);
        }
    }
}
