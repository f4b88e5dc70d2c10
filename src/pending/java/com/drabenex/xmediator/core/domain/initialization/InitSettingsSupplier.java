/*
 * Defers building a log message from an init key and InitSettings until invoke() runs.
 */
package com.drabenex.xmediator.core.domain.initialization;

import com.drabenex.xmediator.core.api.entities.InitSettings;

import kotlin.jvm.functions.Function0;

public final class InitSettingsSupplier implements Function0 {
    public final int selector;
    public final String key;
    public final InitSettings settings;

    public InitSettingsSupplier(String key, InitSettings settings, int selector) {
        this.selector = selector;
        this.key = key;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        // Selector 0 gives DefaultSettingsInitializer's retry message, and every other value gives
        // InitialSetupLambda's startup message, both built from the same key and settings.
        switch (selector) {
            case 0:
                return DefaultSettingsInitializer.retryInitMessage(key, settings);
            default:
                return InitialSetupLambda.buildStartupMessage(key, settings);
        }
    }
}
