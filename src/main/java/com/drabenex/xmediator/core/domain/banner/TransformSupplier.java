/*
 * Defers one of four static Timer2 calls to invoke time, picking it by the stored index and
 * passing the owning timer.
 */
package com.drabenex.xmediator.core.domain.banner;

import kotlin.jvm.functions.Function0;

public final class TransformSupplier implements Function0 {
    public final int index;
    public final Timer2 owner;

    public TransformSupplier(Timer2 timer2, int i) {
        this.index = i;
        this.owner = timer2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // 0 calls pauseMessage, 1 calls resumeMessage and 2 calls stopMessage; any other index
        // calls ScheduleCoroutine.triggerMessage.
        switch (this.index) {
            case 0:
                return Timer2.pauseMessage(this.owner);
            case 1:
                return Timer2.resumeMessage(this.owner);
            case 2:
                return Timer2.stopMessage(this.owner);
            default:
                return Timer2.ScheduleCoroutine.triggerMessage(this.owner);
        }
    }
}
