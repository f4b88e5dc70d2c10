/*
 * Converts a NetworkCpm record into a map with the keys "network" and "cpm", taking each value
 * directly from the record's field of the same name.
 */
package com.drabenex.xmediator.core.domain.stats;

import com.drabenex.xmediator.core.infrastructure.room.NetworkCpm;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class NetworkStatsKt {

    @NotNull
    public static final Map<String, Object> toStatsMap(@NotNull NetworkCpm item) {

        Pair pair = new Pair<>(
            "network",
            item.network
        );

        Pair pair2 = new Pair<>(
            "cpm",
            item.cpm
        );

        // Both keys are fixed and distinct, so the returned map always has exactly two entries.
        return MapsKt.mapOf(
            new Pair[]{
                pair,
                pair2}
        );
    }
}
