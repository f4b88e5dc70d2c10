/*
 * Defers one of four static RefreshTimer calls to invoke time, picking it by the stored index and
 * passing the owning timer.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.jvm.functions.Function0;

public final class SessionSupplier implements Function0 {
    public final int index;
    public final RefreshTimer owner;

    public SessionSupplier(RefreshTimer refreshTimer, int i) {
        this.index = i;
        this.owner = refreshTimer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 calls pause, 1 calls resume and 2 calls stoppedMessage; any other index, negative ones
        // included, calls ScheduleTask.triggeredMessage.
        switch (this.index) {
            case 0:
                return RefreshTimer.pause(this.owner);
            case 1:
                return RefreshTimer.resume(this.owner);
            case 2:
                return RefreshTimer.stoppedMessage(this.owner);
            default:
                return RefreshTimer.ScheduleTask.triggeredMessage(this.owner);
        }
    }
}
