/*
 * Builds, on demand, an error message for a failure tied to a name and an exception. The kind
 * fixed at construction picks the builder: kinds 0 to 3 delegate to static message methods of
 * ConfigurableNetworkRegistry, PurchasesRoomRepository and RoomSegmentationSessionStatsRepository.
 * Kind 4, and every higher or negative value, builds a "Failed to apply Custom ClassLoader for"
 * message here. Both captured values pass through unchanged.
 */
package com.drabenex.xmediator.core.domain.mediation;

import androidx.activity.compose.b_2;

import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.PurchasesRoomRepository;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomSegmentationSessionStatsRepository;
import com.drabenex.xmediator.mediation.applovin.internal.AppLovinConfig;
import com.drabenex.xmediator.mediation.levelplay.utils.AdapterDisabler;

import kotlin.jvm.functions.Function0;

public final class ClassLoaderFailure implements Function0 {
    // Selects which error message is built.
    public final int kind;
    public final String name;
    public final Exception exception;

    public ClassLoaderFailure(String name, Exception exception, int kind) {
        this.kind = kind;
        this.name = name;
        this.exception = exception;
    }

    @Override
    public final Object invoke() {
        Exception exception = this.exception;
        String name = this.name;
        // Both fields are read into locals first, so every branch uses the same two values.
        switch (this.kind) {
            case 0:
                return ConfigurableNetworkRegistry.createErrorMessage(name, exception);
            case 1:
                return PurchasesRoomRepository.sessionReportErrorMessage(name, exception);
            case 2:
                return PurchasesRoomRepository.updatePurchaseErrorMessage(name, exception);
            case 3:
                return RoomSegmentationSessionStatsRepository.reportSessionErrorMessage(name, exception);
            case 4:
                Object appLovinConfig = AppLovinConfig.instance;
                StringBuilder sb = new StringBuilder("Failed to apply Custom ClassLoader for ");
                sb.append(name);
                // The trailing space closes the text before the builder is handed, with the
                // exception, to b_2.m.
                sb.append(' ');
                return b_2.m(exception, sb);
            // Negative kinds land here too and produce the same text as kind 4.
            default:
                AdapterDisabler adapterDisabler = AdapterDisabler.instance;
                StringBuilder sb2 = new StringBuilder("Failed to apply Custom ClassLoader for ");
                sb2.append(name);
                sb2.append(' ');
                return b_2.m(exception, sb2);
        }
    }
}
