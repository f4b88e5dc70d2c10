/*
 * Defers one of three argument-free EventDetectorHelper statics behind Kotlin's Function0, with
 * the selector deciding which one runs when invoke() is called.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import kotlin.jvm.functions.Function0;

public final class DetectorTask implements Function0 {
    public final int selector;
    public final EventDetectorHelper owner;

    public DetectorTask(EventDetectorHelper owner, int selector) {
        this.selector = selector;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // 0 maps to detectNone, 1 to detectAll, and every other value, such as 2 or -1, to
        // detectDefault.
        switch (selector) {
            case 0:
                return EventDetectorHelper.detectNone(owner);
            case 1:
                return EventDetectorHelper.detectAll(owner);
            default:
                return EventDetectorHelper.detectDefault(owner);
        }
    }
}
