/*
 * Wraps a deferred call to an EventDetectorHelper static with a captured string, so the helper
 * runs only when invoke() is called.
 */
package com.drabenex.xmediator.core.domain.fullscreen.eventdetector;

import kotlin.jvm.functions.Function0;

public final class DetectorStringTask implements Function0 {
    public final int selector;
    public final EventDetectorHelper owner;
    public final String argument;

    public DetectorStringTask(EventDetectorHelper owner, String argument, int selector) {
        this.selector = selector;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Selector 0 calls detectByTag; any other value calls detectByName, each with the same
        // owner and argument.
        switch (selector) {
            case 0:
                return EventDetectorHelper.detectByTag(owner, argument);
            default:
                return EventDetectorHelper.detectByName(owner, argument);
        }
    }
}
