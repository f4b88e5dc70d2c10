/*
 * Builds one log message from a map only when invoked, with kind choosing the text. Kinds 0 to 4
 * pass the map to message helpers on other classes. Kinds 5 to 9, and any value outside 0 to 9,
 * join a fixed prefix with the map's string form. A caller that never invokes it pays no
 * formatting cost.
 */
package com.drabenex.xmediator.core.domain.segmentation.stats;

import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider;
import com.drabenex.xmediator.core.infrastructure.repositories.KeyValueRepository;
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService;
import com.drabenex.xmediator.mediation.applovin.internal.ApplovinInitializer;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class StatsLogSupplier implements Function0 {
    public final int kind;
    public final Map stats;

    public StatsLogSupplier(Map map, int kind) {
        this.kind = kind;
        this.stats = map;
    }

    @Override
    public final Object invoke() {
        // The map is read once here and shared by every branch; the literal cases use its
        // toString.
        Map map = this.stats;
        switch (this.kind) {
            case 0:
                return DefaultBehavioralStatsService.generatedReportsMessage(map);
            case 1:
                return AdapterVersionsProvider.adapterVersionsMessage(map);
            case 2:
                return KeyValueRepository.storedValuesMessage(map);
            case 3:
                return KeyValueRepository.loadedValuesMessage(map);
            case 4:
                return ViewabilityConfigurationService.configurationMessage(map);
            case 5:
                {
                    ApplovinInitializer applovinInitializer = com.drabenex.xmediator.mediation.applovin.internal.ApplovinInitializer.INSTANCE;
                    return "Set extra params " + map;
                }
            case 6:
                return "onFailedToCreateInitParams: with params -> " + map;
            case 7:
                return "onFailedToCreateLoadParams: with params -> " + map + " ";
            case 8:
                return "BidToken success: " + map;
            case 9:
                return "PangleInitParams: error on " + map;
            // Every kind outside 0 to 9 ends here; for example, kind 10 and kind -1 both produce
            // this text.
            default:
                return "PangleLoadParams: error on " + map;
        }
    }
}
