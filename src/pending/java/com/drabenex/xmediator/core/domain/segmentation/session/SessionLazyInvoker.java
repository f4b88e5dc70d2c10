/*
 * Builds a session-configuration log message only when invoked. invoke returns
 * DefaultSegmentationSessionService.configurationSavingMessage for kind 0 and
 * SessionConfigurationDataStore.storedConfigurationMessage for every other kind, both applied to
 * the stored configuration.
 */
package com.drabenex.xmediator.core.domain.segmentation.session;

import com.drabenex.xmediator.core.domain.segmentation.stats.SessionConfiguration;
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.SessionConfigurationDataStore;

import kotlin.jvm.functions.Function0;

public final class SessionLazyInvoker implements Function0 {
    public final int kind;
    public final SessionConfiguration stats;

    public SessionLazyInvoker(SessionConfiguration sessionConfiguration, int kind) {
        this.kind = kind;
        this.stats = sessionConfiguration;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return DefaultSegmentationSessionService.configurationSavingMessage(this.stats);
            // Any kind other than 0, including negative values, lands here.
            default:
                return SessionConfigurationDataStore.storedConfigurationMessage(this.stats);
        }
    }
}
