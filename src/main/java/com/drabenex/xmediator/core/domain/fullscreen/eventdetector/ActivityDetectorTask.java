/*
 * Defers one of two FullscreenEventTimeoutDetectorFullscreen message builders for an Activity
 * until invoke() is called, so the owner can hand it over as a lazily evaluated Kotlin Function0
 * instead of building the message up front.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import android.app.Activity;

import kotlin.jvm.functions.Function0;

public final class ActivityDetectorTask implements Function0 {
    public final int selector;
    public final FullscreenEventTimeoutDetectorFullscreen owner;
    public final Activity activity;

    public ActivityDetectorTask(FullscreenEventTimeoutDetectorFullscreen owner, Activity activity, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Only selector 0 picks resumedAfterPauseMessage; every other value, negatives included,
        // builds pauseMessage.
        switch (selector) {
            case 0:
                return FullscreenEventTimeoutDetectorFullscreen.resumedAfterPauseMessage(owner, activity);
            default:
                return FullscreenEventTimeoutDetectorFullscreen.pauseMessage(owner, activity);
        }
    }
}
