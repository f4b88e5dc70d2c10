/*
 * Defers building a message that combines an object with a long value, with the stored index
 * choosing among six static formatters.
 */
package com.drabenex.xmediator.core.domain.banner;

import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer;
import com.drabenex.xmediator.core.domain.initialization.SessionManager2;
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSegmentationSessionService;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository;
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import kotlin.jvm.functions.Function0;

public final class StatsSupplier implements Function0 {
    public final int index;
    public final Object owner;
    public final long value;

    /**
     * Fixes the index at 5, which has no case label, so invoke takes the default branch and
     * formats the long together with this exception.
     */
    public StatsSupplier(long j, Exception exc) {
        this.index = 5;
        this.value = j;
        this.owner = exc;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return RefreshTimer.scheduleMessage((RefreshTimer) this.owner, this.value);
            case 1:
                return Timer2.scheduleMessage((Timer2) this.owner, this.value);
            case 2:
                return AppVisibilityAwareTimer.scheduleMessage((AppVisibilityAwareTimer) this.owner, this.value);
            case 3:
                return SessionManager2.configSuccessMessage((SessionManager2) this.owner, this.value);
            case 4:
                // Case 4 expects an AdType owner rather than a timer or session object.
                return DefaultSegmentationSessionService.sessionMessage((AdType) this.owner, this.value);
            default:
                // The default casts the owner to Exception, so if the general constructor gets an
                // index of 5 or more with a non-Exception owner, invoke fails with
                // ClassCastException; the value comes first in this call.
                return RoomSegmentationSessionStatsRepository.failureMessage(this.value, (Exception) this.owner);
        }
    }

    /**
     * The general form, meant for indexes 0 to 4; the owner must match the type that the chosen
     * case casts it to.
     */
    public StatsSupplier(Object obj, long j, int i) {
        this.index = i;
        this.owner = obj;
        this.value = j;
    }
}
