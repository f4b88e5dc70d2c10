/*
 * Produces, on demand, a log line naming which options object is being created for a fullscreen
 * adapter, followed by that adapter's objectId.
 */
package com.drabenex.xmediator.mediation.unity;

import com.drabenex.xmediator.mediation.unity.utils.PlacementsInUse;

import kotlin.jvm.functions.Function0;

// Builds the log message for creating load or show options; kind selects which.
public final class UnityFullscreenOptionsLog implements Function0 {
    /**
     * 0 selects the load-options text. Every other value selects the show-options text.
     */
    public final int kind;
    public final UnityFullscreenAdapter adapter;

    @Override
    public final Object invoke() {
        // For example, kind 0 with objectId 7 returns "createAdLoadOptions: 7". objectId is read
        // at call time, and string concatenation prints null as "null".
        switch (this.kind) {
            case 0:
                UnityFullscreenAdapter unityFullscreenAdapter = this.adapter;
                PlacementsInUse placementsInUse = UnityFullscreenAdapter.placementsInUse;
                return "createAdLoadOptions: " + unityFullscreenAdapter.objectId;
            default:
                UnityFullscreenAdapter unityFullscreenAdapter2 = this.adapter;
                PlacementsInUse placementsInUse2 = UnityFullscreenAdapter.placementsInUse;
                return "createAdShowOptions: " + unityFullscreenAdapter2.objectId;
        }
    }

    public UnityFullscreenOptionsLog(UnityFullscreenAdapter unityFullscreenAdapter, int kind) {
        this.kind = kind;
        this.adapter = unityFullscreenAdapter;
    }
}
