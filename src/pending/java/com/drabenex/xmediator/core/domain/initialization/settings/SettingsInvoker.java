/*
 * Builds a log message about a SettingsFetcher only when invoked: kind 0 builds the fetching
 * message through InitSettingsProvider, and every other kind builds the fetched message.
 */
package com.drabenex.xmediator.core.domain.initialization.settings;

import kotlin.jvm.functions.Function0;

public final class SettingsInvoker implements Function0 {
    // Selects which message builder of InitSettingsProvider is invoked.
    public final int kind;
    public final SettingsFetcher source;

    public SettingsInvoker(SettingsFetcher fetcher, int kind) {
        this.kind = kind;
        this.source = fetcher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return InitSettingsProvider.fetchingMessage(this.source);
            default:
                return InitSettingsProvider.fetchedMessage(this.source);
        }
    }
}
