/*
 * Builds one of two initialization log lines from the init params. Case 0 prints the whole params
 * object; every other index prints only its list of adapters to disable.
 */
package com.drabenex.xmediator.mediation.levelplay;

import kotlin.jvm.functions.Function0;

public final class LevelPlayInitMessage implements Function0 {
    public final int caseIndex;
    public final LevelPlayInitParams params;

    public LevelPlayInitMessage(LevelPlayInitParams params, int caseIndex) {
        this.caseIndex = caseIndex;
        this.params = params;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Both branches use this local. Case 0 relies on the params object's own toString for its
        // content, while the default reads only the adaptersToDisable field.
        LevelPlayInitParams params = this.params;
        // Reading the singleton makes sure the initializer class is loaded.
        switch (this.caseIndex) {
            case 0:
                {
                    LevelPlayInitializer instance = LevelPlayInitializer.INSTANCE;
                    return "Initializing SDK with params: " + params;
                }
            default:
                {
                    LevelPlayInitializer instance = LevelPlayInitializer.INSTANCE;
                    return "disabling adapters: " + params.adaptersToDisable;
                }
        }
    }
}
